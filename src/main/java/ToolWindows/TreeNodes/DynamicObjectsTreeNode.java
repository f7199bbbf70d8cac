package ToolWindows.TreeNodes;

import Common.ProductDefaults;

import IxlaTia.DynamicObjectNode;
import IxlaTia.DynamicObjectsNode;
import IxlaTia.NodeBase;

import FenteNix.PythonLanguageConverter;
import FenteNix.Tools;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The class represents a node in the Api tree. It is a sub class of TreeNodeBase.
 */
public class DynamicObjectsTreeNode extends TreeNodeBase {

    /**
     * Shared by the constructor and GetMicroscopeDocumentationPath; the later replace of this
     * display name only matches while both use the same string.
     */
    private static String DynamicObjectsTreeNodeName = "Dynamic objects";

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public DynamicObjectsTreeNode(final NodeBase myNode) {

        super(myNode);

        // The constructor overwrites the parsed node's name, so every other holder of this
        // NodeBase sees the display name too.
        myNode.Name = DynamicObjectsTreeNodeName;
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

            // Element 0 of the path is the tree root, whose string form is passed to pick the
            // product's import snippet.
            return ProductDefaults.GetSnippetImportDynamicObjects(selectedPath[0].toString());
        }

        DefaultMutableTreeNode dynamicObjectNode = (DefaultMutableTreeNode) selectedPath[selectedPath.length - 1];
        NodeBase dynamicObjectBase = (NodeBase) dynamicObjectNode.getUserObject();

        // The dynamic objects container itself gives no console text.
        if (dynamicObjectBase instanceof DynamicObjectsNode) {

            return "";
        } else if (dynamicObjectBase instanceof DynamicObjectNode) {

            return PythonLanguageConverter.GetClassName(dynamicObjectBase.Name);
        } else {

            // Methods and properties begin with a dot so they can follow an object name already
            // typed in the console.
            return "." + Tools.GetConvertedName(dynamicObjectBase);
        }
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

        StringBuilder newObjectPath = new StringBuilder();

        // get the path from the tree
        Object[] selectedPath = selectePath.getPath();

        // this is needed for the GetMicroscopeDocumentationPath function
        int pathCount = 0;

        // Path elements 0 and 1 are the tree root and this node, so the converted name of this
        // node stands in for them and the loop starts at index 2.
        newObjectPath.append(Tools.GetConvertedName(GetNode()));

        // add the remaining elements to the path
        for (int i=2; i < selectedPath.length; i++) {

            DefaultMutableTreeNode pathComponent = (DefaultMutableTreeNode)selectedPath[i];
            NodeBase pathComponentBase = (NodeBase) pathComponent.getUserObject();

            newObjectPath.append(".").append(Tools.GetConvertedName(pathComponentBase));
            // pathCount counts only the components below this node, so selecting this node gives
            // level 0.
            pathCount++;
        }

        return GetMicroscopeDocumentationPath(product, newObjectPath.toString(), pathCount);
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

        ArrayList<String> uniqueItems = new ArrayList<>();

        // add the dynamic objects
        for (NodeBase subNode: myNode.GetDynamicObjects()) {

            subNodes.add(subNode);
        }

        // add the functions under this node - once per name
        for (NodeBase subNode: myNode.GetMethods()) {

            if (uniqueItems.contains(subNode.Name)) continue;
            uniqueItems.add(subNode.Name);

            subNodes.add(subNode);
        }

        // add the properties under this node
        for (NodeBase subNode: myNode.GetProperties()) {

            subNodes.add(subNode);
        }

        // build the sub nodes (AddSubTree sorts them) - recursively
        AddSubTree(parentTreeNode, subNodes);
    }

    /**
     * Returns the sub classed documentation path for something selected in the api tree.
     *
     * @param product Name of the selected product, ex: "autoscript_sem"
     * @param path Modified path without groups
     * @param level 0="microscope", 1="area_a", 2="item_a"
     * @return Full path to documentation, ex: "<server:>\\document_root\\MyProduct\\...\\index.html"
     */
    private String GetMicroscopeDocumentationPath(final String product, final String path, final int level) {

        String targetSubDirectory;

        // Level 0 leads to this node's index page.
        if (level == 0) {

            // we have clicked on the base item - ie "microscope"
            targetSubDirectory = (path + "\\index");

        } else if (level == 1) {

            // find the second most segment and assume it is the proxy
            String segments[] = path.split("\\.");
            // For level 1 the segment at index 1 is appended again as the file name, then
            // underscores are removed and dots become backslashes, so "a.b_c" becomes "a\bc\bc".
            targetSubDirectory = (path + "\\" + segments[level]);

            targetSubDirectory = targetSubDirectory.replace("_", "");
            targetSubDirectory = targetSubDirectory.replaceAll("\\.", "\\\\");

        } else {

            // find the second most segment and assume it is the proxy
            String segments[] = path.split("\\.");

            // convert it to an arraylist for easier manipulation
            ArrayList<String> pathArray = new ArrayList<String>(Arrays.asList(segments));

            // For deeper levels only the segment at index level-1 loses its underscores, and the
            // segments are joined with backslashes.
            pathArray.set(level-1, pathArray.get(level-1).replaceAll("_", ""));

            targetSubDirectory = "";
            for (String anArray : pathArray) {
                targetSubDirectory += anArray + "\\";
            }
            // Drops the trailing separator added by the join loop.
            targetSubDirectory = targetSubDirectory.substring(0, targetSubDirectory.length()-1);
        }

        // strip brackets, quoted strings and parentheses
        targetSubDirectory = targetSubDirectory.replaceAll("(\\[.*?\\])|(\".*?\")|('.*?')|(\\(.*?\\))", "");
        // The display name cannot be a folder name, so it is swapped for the proxy folder name;
        // this has to follow the stripping so that step sees the display name unchanged.
        targetSubDirectory = targetSubDirectory.replace(DynamicObjectsTreeNodeName, "_dynamic_object_proxies");

        return ProductDefaults.GetDocumentationDirectory(product) + "\\" + targetSubDirectory + ".html";
    }
}
