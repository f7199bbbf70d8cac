package ToolWindows.TreeNodes;

import Common.ProductDefaults;

import IxlaTia.ApplicationNode;
import IxlaTia.EnumerationNode;
import IxlaTia.FakeNode;
import IxlaTia.NodeBase;

import FenteNix.PythonLanguageConverter;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The class represents a node in the Api tree. It is a sub class of TreeNodeBase.
 */
public class TemplateMatchersTreeNode extends TreeNodeBase {

    /**
     * These names serve as node labels, as keys in GetPathFromTree and, in class-name form, as
     * documentation file names, so renaming one changes all three.
     */
    private static String HogMatcher = "hog-matcher";
    private static String OpencvTemplateMatcher = "opencv-template-matcher";
    private static String OpencvComparisonMethod = "opencv-comparison-method";

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public TemplateMatchersTreeNode(final NodeBase myNode) {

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

        // Only an application node gets the fixed children, so group recursion from AddSubTree
        // adds nothing here.
        if (!(myNode instanceof ApplicationNode)) {
            return;
        }

        ArrayList<NodeBase> subNodes = new ArrayList<>();

        NodeBase template;

        template = new FakeNode();
        template.Name = HogMatcher;
        subNodes.add(template);

        template = new FakeNode();
        template.Name = OpencvTemplateMatcher;
        subNodes.add(template);

        // The comparison method is an EnumerationNode rather than a FakeNode, so
        // NodeBaseComparator may sort it apart from the matchers.
        template = new EnumerationNode();
        template.Name = OpencvComparisonMethod;
        subNodes.add(template);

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

            // The snippet always comes from the SEM configuration whatever the tree root is.
            return ProductDefaults.AutoScriptSem.SnippetImportTemplateMatchers;
        }

        // return the class name of the selected node
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedPath[selectedPath.length - 1];
        NodeBase pathComponentBase = (NodeBase) selectedNode.getUserObject();
        String pathComponentStr = PythonLanguageConverter.GetClassName(pathComponentBase.Name);
        if (pathComponentBase.Name.equals(HogMatcher)) {
            // The HOG matcher is built with the microscope, the OpenCV matcher with no arguments,
            // and the enumeration is used without a call.
            return pathComponentStr + "(microscope)";
        }
        else if (pathComponentBase.Name.equals(OpencvTemplateMatcher)) {
            return pathComponentStr + "()";
        }
        else if (pathComponentBase.Name.equals(OpencvComparisonMethod)) {
            return pathComponentStr;
        }

        // Any unknown name gives no console text.
        return "";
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

        String basePath = ProductDefaults.GetDocumentationRootDirectory(product) + "\\autoscript_toolkit\\template_matchers";

        // get the path from the tree
        Object[] selectedPath = selectePath.getPath();

        // set the endding - take the last part of the tree path
        if (IsLastNodeEqualToMyNode(selectedPath)) {
            basePath += "\\index.html";
        }
        else {
            DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode)selectedPath[selectedPath.length-1];
            NodeBase lastNodeBase = (NodeBase) lastNode.getUserObject();
            // File name is the class-name form of the node name, such as the converted
            // "hog-matcher" plus ".html".
            basePath += "\\" + PythonLanguageConverter.GetClassName(lastNodeBase.Name) + ".html";
        }

        return basePath;
    }
}
