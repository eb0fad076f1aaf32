package net.alvinix.ifish.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.alvinix.ifish.i18n.L;

/**
 * An action of iFish, labelled by the text "action.<i>key</i>". Its action
 * command is its key.
 *
 */
public abstract class IFishAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a new {@link IFishAction}.
	 *
	 * @param key Key of the action
	 */
	public IFishAction(String key) {
		super(L.tr("action." + key));
		putValue(ACTION_COMMAND_KEY, key);
	}

	public void actionPerformed(ActionEvent evt) {
		perform();
	}

	/**
	 * Perform the action.
	 */
	public abstract void perform();
}
