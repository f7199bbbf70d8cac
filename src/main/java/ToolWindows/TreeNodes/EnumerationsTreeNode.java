package ToolWindows.TreeNodes;

import Common.ProductDefaults;

import IxlaTia.NodeBase;

import FenteNix.Tools;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Enumeration branch; documentation paths come from the shared add-on logic in
 * MicroscopeAddonsTreeNodeBase.
 */
public class EnumerationsTreeNode extends MicroscopeAddonsTreeNodeBase {

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public EnumerationsTreeNode(final NodeBase myNode) {

        super(myNode);

        // Overwrites the parsed node's name with the fixed label "enumerations".
        myNode.Name = "enumerations";
    }

    /**
     * Returns the string required to invoke this item within the Autoscript(tm) Python console
     *
     * @param selectePath TreePath of the node which was doubleclicked by the user.
     * @return String which can be used to reach this item within the Autoscript(tm) Python console
     */
    @Override
    public String GetPathFromTree(final TreePath selectePath) {

        final Object[] selectedPath = selectePath.getPath();

        if (IsLastNodeEqualToMyNode(selectedPath)) {

            return ProductDefaults.GetSnippetImportEnumerations(selectedPath[0].toString());
        }

        // Index 2 is the enumeration directly under this node, so a deeper selection still returns
        // that enumeration's name.
        DefaultMutableTreeNode enumerationNode = (DefaultMutableTreeNode)selectedPath[2];
        NodeBase enumerationBase = (NodeBase) enumerationNode.getUserObject();
        return Tools.GetConvertedName(enumerationBase);
    }

    /**
     * Construct the tree node associated with myNode (passed in the constructor) recursively.
     *
     * @param parentTreeNode The TreeNode belonging to myNode.
     * @param myNode         The node description (base class) from the PythonNodeTree within ixlatia.
     */
    @Override
    protected void BuildSubTree(final DefaultMutableTreeNode parentTreeNode, final NodeBase myNode) {

        ArrayList<NodeBase> subNodes = new ArrayList<>();

        // add the enumerations
        for (NodeBase subNode: myNode.GetEnumerations()) {
            subNodes.add(subNode);
        }

        // build the sub nodes (AddSubTree sorts them) - recursively
        AddSubTree(parentTreeNode, subNodes);
    }
}
