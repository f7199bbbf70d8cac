package ToolWindows.TreeNodes;

import Common.ProductDefaults;

import IxlaTia.ApplicationNode;
import IxlaTia.FakeNode;
import IxlaTia.NodeBase;

import FenteNix.PythonLanguageConverter;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The class represents a node in the Api tree. It is a sub class of TreeNodeBase.
 */
public class DriftCorrectionTreeNode extends TreeNodeBase {

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public DriftCorrectionTreeNode(final NodeBase myNode) {

        super(myNode);
    }

    /**
     * Construct the tree node associated with myNode (passed in the constructor) recursively.
     *
     * @param parentTreeNode The TreeNode belonging to myNode.
     * @param myNode         The node description (base class) from the PythonNodeTree within ixlatia.
     */
    @Override
    protected void BuildSubTree(final DefaultMutableTreeNode parentTreeNode, final NodeBase myNode) {

        // Only an application node gets the fixed child; for any other node this adds nothing, so
        // group recursion from AddSubTree stops here.
        if (!(myNode instanceof ApplicationNode)) {
            return;
        }

        ArrayList<NodeBase> subNodes = new ArrayList<>();

        // The engine entry is not parsed from the IDL, so a FakeNode carries only its name for
        // display, sorting and the documentation file name.
        NodeBase dcPatterningEngine = new FakeNode();
        dcPatterningEngine.Name = "dc-patterning-engine";
        subNodes.add(dcPatterningEngine);

        // build the sub nodes (AddSubTree sorts them) - recursively
        AddSubTree(parentTreeNode, subNodes);
    }

    /**
     * Returns the string required to invoke this item within the Autoscript(tm) Python console
     *
     * @param selectePath TreePath of the node which was doubleclicked by the user.
     * @return String which can be used to reach this item within the Autoscript(tm) Python console
     */
    @Override
    public String GetPathFromTree(final TreePath selectePath) {

        // this node was selected - return its import snippet
        if (IsLastNodeEqualToMyNode(selectePath.getPath())) {
            return ProductDefaults.AutoScriptSem.SnippetImportDriftCorrectionToolkit;
        }

        // Any selected child yields the engine constructor call, because the only child built is
        // the dc-patterning-engine node.
        return "dc_toolkit.DcPatterningEngine(microscope)";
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

        // Documentation sits under a fixed toolkit folder rather than the product API folder, so
        // the product only picks the root directory.
        String basePath = ProductDefaults.GetDocumentationRootDirectory(product) + "\\autoscript_toolkit\\drift_correction";

        // get the path from the tree
        Object[] selectedPath = selectePath.getPath();

        // set the endding - take the last part of the tree path
        if (IsLastNodeEqualToMyNode(selectedPath)) {
            basePath += "\\index.html";
        }
        else {
            // Every other selection takes the file name from the last path component, for example
            // dc-patterning-engine gives the class-name form of that name plus ".html".
            DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)selectedPath[selectedPath.length-1];
            NodeBase lastNodeBase = (NodeBase) lastNode.getUserObject();
            basePath += "\\" + PythonLanguageConverter.GetClassName(lastNodeBase.Name) + ".html";
        }

        return basePath;
    }
}
