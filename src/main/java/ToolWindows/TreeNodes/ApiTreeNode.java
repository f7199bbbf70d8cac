package ToolWindows.TreeNodes;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Plain tree node that keeps the given user object and adds no subtree of its own.
 */
public class ApiTreeNode extends DefaultMutableTreeNode {

    /**
     * Constructor.
     *
     * @param userObject The user object
     */
    public ApiTreeNode(final Object userObject)
    {
        super(userObject);
    }
}
