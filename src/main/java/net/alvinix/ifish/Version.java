package net.alvinix.ifish;

/**
 * Marks the classes that tell about the iFish version.
 *
 */
public interface Version {
}
