package net.alvinix.jshred.swing;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
* A ListModel with an empty list. Use this when a ListModel is required but
* the list has nothing to list.
*
*/
public final class EmptyListModel implements ListModel {

    /**
     * There are 0 items in the model.
     */
    public int getSize() {
        // With a size of 0, no index is ever valid for getElementAt.
        return 0;
    }

    /**
     * There is no element to return.
     * @return null
     */
    public Object getElementAt(int i_index) {
        // Contents never change, so there are no events for listeners to receive.
        return null;
    }

    /**
     * Listeners are not supported.
     */
    public void addListDataListener(ListDataListener i_l) {
    }

    /**
     * Listeners are not supported.
     */
    public void removeListDataListener(ListDataListener i_l) {
    }

}
