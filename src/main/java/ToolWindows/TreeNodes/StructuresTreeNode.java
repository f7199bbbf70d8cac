package ToolWindows.TreeNodes;

import Common.ProductDefaults;

import IxlaTia.NodeBase;
import IxlaTia.StructureNode;

import FenteNix.PythonLanguageConverter;
import FenteNix.Tools;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Structures branch; the documentation path is built here and handed to the base class's static
 * method with level 2, which only strips it.
 */
public class StructuresTreeNode extends MicroscopeAddonsTreeNodeBase {

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public StructuresTreeNode(final NodeBase myNode) {

        super(myNode);

        // Overwrites the parsed node's name with the fixed label "structures".
        myNode.Name = "structures";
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

            return ProductDefaults.GetSnippetImportStructures(selectedPath[0].toString());
        }

        // Index 2 is the structure directly under this node, used whatever depth was selected.
        DefaultMutableTreeNode structureNode = (DefaultMutableTreeNode)selectedPath[2];
        NodeBase structureBase = (NodeBase) structureNode.getUserObject();
        return Tools.GetConvertedName(structureBase);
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

        // add the stuctures
        for (NodeBase subNode: myNode.GetStructures()) {
            subNodes.add(subNode);
        }

        // build the sub nodes (AddSubTree sorts them) - recursively
        AddSubTree(parentTreeNode, subNodes);
    }

    /**
     * Returns the documentation path for something selected in the api tree.
     *
     * @param product      Name of the selected product, ex: "autoscript_sem"
     * @param selectePath  TreePath of the node which was doubleclicked by the user.
     * @return Full path to documentation, ex: "<server:>\\document_root\\MyProduct\\...\\index.html"
     */
    @Override
    public String GetDocumentationPath(final String product, final TreePath selectePath) {

        // get the path from the tree
        StringBuilder path = new StringBuilder();

        // this is needed for the GetDocumentationPath function
        int pathLevel = 0;

        int pathCount = selectePath.getPathCount();

        // Two components mean root plus this node; the result is passed at level 0 and becomes
        // "structures\index".
        if (pathCount == 2) {

            // we have clicked the "structure" branch - ex: microscope -> ... -> structures
            path.append("structures");

        } else if (pathCount == 3) {

            // ex: microscope -> ... -> structures -> fibTmdSputterSettings

            DefaultMutableTreeNode pathComponent = (DefaultMutableTreeNode) selectePath.getPath()[2];
            // The cast assumes entries at index 2 are StructureNode, which BuildSubTree produces
            // from GetStructures.
            StructureNode pathComponentBase = (StructureNode) pathComponent.getUserObject();

            // for example: FibTmdSputterSettings\
            path.append(pathComponentBase.TargetFileName);
            path.append("\\");

            // for example: FibTmdSputterSettings\FibTmdSputterSettings
            String className = PythonLanguageConverter.GetClassName(pathComponentBase.Name);
            path.append(className);
            path.append("\\");

            // for example: FibTmdSputterSettings\FibTmdSputterSettings\FibTmdSputterSettings
            path.append(className);

            // Level 2 makes the base method add nothing, so only its stripping is applied; deeper
            // selections fall through with an empty path at level 0.
            pathLevel = 2;
        }

        return GetDocumentationPath(product, path.toString(), pathLevel);
    }
}
