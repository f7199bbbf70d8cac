package ToolWindows.TreeNodes;

import Common.ProductDefaults;

import IxlaTia.ApplicationNode;
import IxlaTia.MethodNode;
import IxlaTia.NodeBase;

import FenteNix.PythonLanguageConverter;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The class represents a node in the Api tree. It is a sub class of TreeNodeBase.
 */
public class VisionToolkitTreeNode extends TreeNodeBase {

    /**
     * Also used as a node name, so GetPathFromTree can spot connect by comparing its method-form
     * name with this value.
     */
    private static String ConnectFunction = "connect";
    private ProductDefaults.ProductConfiguration configuration;
    private String documentationSubDirectory;

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public VisionToolkitTreeNode(final NodeBase myNode) {

        super(myNode);
        // These fields are set after super returns, so BuildSubTree cannot use them and checks
        // IsTemSpecific itself.
        if (myNode.IsTemSpecific) {
            configuration = ProductDefaults.AutoScriptTem;
            documentationSubDirectory = "\\autoscript_tem_toolkit\\vision";
        }
        else {
            configuration = ProductDefaults.AutoScriptSem;
            documentationSubDirectory = "\\autoscript_toolkit\\vision";
        }
    }

    /**
     * Construct the tree node associated with myNode (passed in the constructor) recursively.
     *
     * @param parentTreeNode The TreeNode belonging to myNode.
     * @param myNode         The node description (base class) from the PythonNodeTree within ixlatia.
     */
    @Override
    protected void BuildSubTree(final DefaultMutableTreeNode parentTreeNode, final NodeBase myNode) {

        if (!(myNode instanceof ApplicationNode)) {
            return;
        }

        ArrayList<NodeBase> subNodes = new ArrayList<>();

        NodeBase function;

        function = new MethodNode();
        function.Name = "locate-feature";
        subNodes.add(function);

        function = new MethodNode();
        function.Name = "cut-image";
        subNodes.add(function);

        function = new MethodNode();
        function.Name = "plot-match";
        subNodes.add(function);

        // TEM adds the scale-bar and histogram helpers; otherwise the blending and connect entries
        // are added.
        if (myNode.IsTemSpecific) {

            function = new MethodNode();
            function.Name = "add-scale-bar";
            subNodes.add(function);

            function = new MethodNode();
            function.Name = "stretch-histogram";
            subNodes.add(function);

        } else {

            function = new MethodNode();
            function.Name = "blend-images";
            subNodes.add(function);

            function = new MethodNode();
            function.Name = ConnectFunction;
            subNodes.add(function);
        }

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

        final Object[] selectedPath = selectePath.getPath();

        // this node was selected - return its import snippet
        if (IsLastNodeEqualToMyNode(selectedPath)) {

            // The configuration set in the constructor selects the SEM or TEM import snippet.
            return configuration.SnippetImportVisionToolkit;
        }

        // get just the base name of the last path component
        DefaultMutableTreeNode visionNode = (DefaultMutableTreeNode)selectedPath[selectedPath.length-1];
        NodeBase visionBase = (NodeBase) visionNode.getUserObject();
        String visionName = PythonLanguageConverter.GetMethodName(visionBase.Name);

        // Only connect takes the microscope; every other helper gets empty parentheses, for
        // example "vision_toolkit.locate_feature()" if the method name is snake case.
        if (visionName.equals(ConnectFunction)) {
            visionName += "(microscope)";
        }
        else {
            visionName += "()";
        }
        return "vision_toolkit." + visionName;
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

        String basePath = ProductDefaults.GetDocumentationRootDirectory(product) + documentationSubDirectory;

        // get the path from the tree
        Object[] selectedPath = selectePath.getPath();

        // set the endding - take the last part of the tree path
        if (IsLastNodeEqualToMyNode(selectedPath)) {
            basePath += "\\index.html";
        }
        else {
            DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)selectedPath[selectedPath.length-1];
            NodeBase lastNodeBase = (NodeBase) lastNode.getUserObject();
            // Uses the method-name form, unlike the class-name form the other toolkit nodes use
            // for file names.
            basePath += "\\" + PythonLanguageConverter.GetMethodName(lastNodeBase.Name) + ".html";
        }

        return basePath;
    }
}
