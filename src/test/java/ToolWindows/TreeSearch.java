/*
 * Helpers for tests that navigate DefaultMutableTreeNode trees by name. A node's name is its
 * NodeBase user object's Name, or the user object's text otherwise. Find follows a sequence of
 * child names from the root and returns the TreePath, failing with the available names when a step
 * is missing.
 */
package ToolWindows;

import IxlaTia.NodeBase;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Finds tree nodes by the names of their IDL nodes (or their text, for the product node).
 */
class TreeSearch
{
    /**
     * A node that is not a DefaultMutableTreeNode causes a ClassCastException. A null user object
     * yields "null".
     */
    static String Name(Object treeNode)
    {
        Object userObject = ((DefaultMutableTreeNode)treeNode).getUserObject();
        return userObject instanceof NodeBase node ? node.Name : String.valueOf(userObject);
    }

    /**
     * Returns names in child order, so callers can assert on order.
     */
    static List<String> ChildNames(Object treeNode)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((DefaultMutableTreeNode)treeNode).getChildCount(); i++)
        {
            names.add(Name(((DefaultMutableTreeNode)treeNode).getChildAt(i)));
        }
        return names;
    }

    /**
     * The path from the tree's root through the children of the given names.
     */
    static TreePath Find(JTree tree, String... names)
    {
        // The root starts the path but is never matched against a name, so Find with no names
        // returns the root alone.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getModel().getRoot();
        TreePath path = new TreePath(node);
        for (String name : names)
        {
            DefaultMutableTreeNode parent = node;
            node = null;
            // The first child with a matching name wins, so later children with the same name
            // cannot be reached.
            for (int i = 0; i < parent.getChildCount() && node == null; i++)
            {
                if (Name(parent.getChildAt(i)).equals(name))
                {
                    node = (DefaultMutableTreeNode)parent.getChildAt(i);
                }
            }
            if (node == null)
            {
                // The message lists the children that do exist, for example "No node x under
                // beams, only [electron-beam, ion-beam]".
                throw new AssertionError("No node " + name + " under " + Name(parent) + ", only " + ChildNames(parent));
            }
            path = path.pathByAddingChild(node);
        }
        return path;
    }
}
