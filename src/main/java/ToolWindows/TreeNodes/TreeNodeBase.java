package ToolWindows.TreeNodes;

import IxlaTia.DynamicObjectNode;
import IxlaTia.GroupNode;
import IxlaTia.NodeBase;
import IxlaTia.NodeBaseComparator;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The abstract class represents a node in the Api tree. It is a sub class of DefaultMutableTreeNode.
 */
public abstract class TreeNodeBase extends DefaultMutableTreeNode {

    /**
     * Set only after super returns, yet BuildSubTree runs before that, so subclasses must use the
     * parameter there and not GetNode().
     */
    private NodeBase myNode;

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public TreeNodeBase(final NodeBase myNode) {

        super(myNode);

        // Keep the reference to the node.
        this.myNode = myNode;

        // Build the subtree associated with myNode recursively
        BuildSubTree(this, myNode);
    }

    /**
     * Returns myNode
     *
     * @return The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public NodeBase GetNode() { return myNode; }

    /**
     * Construct the tree node associated with myNode (passed in the constructor) recursively.
     *
     * @param parentTreeNode The TreeNode belonging to myNode.
     * @param myNode         The node description (base class) from the PythonNodeTree within ixlatia.
     */
    protected abstract void BuildSubTree(final DefaultMutableTreeNode parentTreeNode, final NodeBase myNode);

    /**
     * Returns the string required to invoke this item within the Autoscript(tm) Python console
     *
     * @param selectePath TreePath of the node which was doubleclicked by the user.
     * @return String which can be used to reach this item within the Autoscript(tm) Python console
     */
    public abstract String GetPathFromTree(final TreePath selectePath);

    /**
     * Returns the documentation path for something selected in the api tree.
     *
     * @param product      Name of the selected product, ex: "autoscript_sem"
     * @param selectePath  TreePath of the node which was doubleclicked by the user.
     * @return Full path to documentation, ex: "<server:>\\document_root\\MyProduct\\...\\index.html"
     */
    public abstract String GetDocumentationPath(final String product, final TreePath selectePath);

    /**
     * Add the nodes presented within "nodes" to the tree represented by "subTreeRoot". In order to simplify the view, nodes
     * are sorted before being added.
     *
     * @param subTreeRoot The root of the sub tree.
     * @param myNodes     List of nodes that will be added to the tree represented by "subTreeRoot".
     */
    protected void AddSubTree(final DefaultMutableTreeNode subTreeRoot, final ArrayList<NodeBase> myNodes) {

        // Sort the list to make it look nicer
        Collections.sort(myNodes, new NodeBaseComparator());

        // Sorting first fixes the child order; the list passed in is sorted in place.
        for (NodeBase node: myNodes) {

            DefaultMutableTreeNode subTreeNode = new DefaultMutableTreeNode(node);
            subTreeRoot.add(subTreeNode);
            // Only groups and dynamic objects recurse, and they run the same subclass
            // BuildSubTree, so nested children follow this node's rules.
            if (node instanceof GroupNode || node instanceof DynamicObjectNode) {
                BuildSubTree(subTreeNode, node);
            }
        }
    }

    /**
     * Check to see if the last component of the node path is equal to the current node
     *
     * @param nodePath  path within the treee
     * @return true if the last component of the node path is equal to the current node
     */
    protected boolean IsLastNodeEqualToMyNode(final Object[] nodePath) {

        // Compares by identity with the stored NodeBase; equal but separate instances do not
        // match, and an empty path would throw.
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)nodePath[nodePath.length-1];

        return (treeNode.getUserObject() == myNode);
    }
}
