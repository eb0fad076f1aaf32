package net.alvinix.jshred.swing;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
* A TreeModel with an empty tree. Use this when a TreeModel is required but
* the tree has nothing to list.
*
*/
public final class EmptyTreeModel implements TreeModel {

    /**
     * @return null
     */
    public Object getRoot() {
        // A null root means a tree view shows no nodes at all.
        return null;
    }

    /**
     * Listeners are not supported.
     */
    public void addTreeModelListener(TreeModelListener i_l) {
    }

    /**
     * @return null
     */
    public Object getChild(Object i_parent, int i_index) {
        return null;
    }

    /**
     * @return 0
     */
    public int getChildCount(Object i_parent) {
        return 0;
    }

    /**
     * @return -1
     */
    public int getIndexOfChild(Object i_parent, Object i_child) {
        // -1 is the TreeModel value for a node that is not a child of the parent.
        return -1;
    }

    /**
     * @return true, as null is no element
     */
    public boolean isLeaf(Object i_node) {
        // A leaf answer stops views from asking for children of any node, including null.
        return true;
    }

    /**
     * Listeners are not supported.
     */
    public void removeTreeModelListener(TreeModelListener i_l) {
    }

    /**
     * Value changes are not supported.
     */
    public void valueForPathChanged(TreePath i_path, Object i_newValue) {
    }

}
