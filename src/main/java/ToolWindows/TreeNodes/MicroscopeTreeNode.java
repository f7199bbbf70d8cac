package ToolWindows.TreeNodes;

import Common.ProductDefaults;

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
public class MicroscopeTreeNode extends TreeNodeBase {

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public MicroscopeTreeNode(final NodeBase myNode) {

        // The subtree is built inside this call through BuildSubTree.
        super(myNode);
    }

    /**
     * Returns the string required to invoke this item within the Autoscript(tm) Python console
     *
     * @param selectePath TreePath of the node which was doubleclicked by the user.
     * @return String which can be used to reach this item within the Autoscript(tm) Python console
     */
    @Override
    public String GetPathFromTree(final TreePath selectePath) {

        StringBuilder newObjectPath = new StringBuilder();

        final Object[] selectedPath = selectePath.getPath();

        // the microscope node was selected. Return it!
        if (IsLastNodeEqualToMyNode(selectedPath)) {

            // Selecting this node returns the import snippet picked by the string form of the tree
            // root.
            return ProductDefaults.GetSnippetImportAll(selectedPath[0].toString());
        }

        // this is the current hierarchy
        newObjectPath.append(Tools.GetConvertedName(GetNode()));

        // ... and then just continue
        for (int i=2; i < selectedPath.length; i++) {

            DefaultMutableTreeNode pathComponent = (DefaultMutableTreeNode)selectedPath[i];
            NodeBase pathComponentBase = (NodeBase) pathComponent.getUserObject();

            newObjectPath.append(".").append(Tools.GetConvertedName(pathComponentBase));
        }

        return newObjectPath.toString();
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

        // map root component names
        String rootName = Tools.GetConvertedName(GetNode());
        // The console name "microscope" is replaced by the product's method-form root name, which
        // then matches the client mapping in GetMicroscopeDocumentationPath.
        if (rootName.equals("microscope")) {
            rootName = PythonLanguageConverter.GetMethodName(ProductDefaults.GetRootApiElementLanguageNeutral(product));
        }
        newObjectPath.append(rootName);

        // add remaining elements to path
        for (int i=2; i < selectedPath.length; i++) {

            DefaultMutableTreeNode pathComponent = (DefaultMutableTreeNode) selectedPath[i];
            NodeBase pathComponentBase = (NodeBase) pathComponent.getUserObject();

            newObjectPath.append(".").append(Tools.GetConvertedName(pathComponentBase));
            // pathCount is the depth below this node, used as the level.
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

        // add the groups
        for (NodeBase subNode: myNode.GetGroups()) {

            // Groups are added first, but AddSubTree sorts the whole list, so this order does not
            // decide the display order.
            subNodes.add(subNode);
        }

        // add the functions under this node - once per name
        for (NodeBase subNode: myNode.GetMethods()) {

            // Overloads share one name, so only the first method per name is shown; a name seen
            // earlier among groups is not checked here.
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
     * @param product  Name of the selected product, ex: "autoscript_sem"
     * @param path     Modified path without groups
     * @param level    0="microscope", 1="area_a", 2="item_a"
     */
    public static String GetMicroscopeDocumentationPath(final String product, final String path, final int level) {

        String targetSubDirectory;
        if (level == 0) {

            // we have clicked on the base item - ie "microscope"
            targetSubDirectory = (path + "\\index");

        } else if (level == 1) {

            targetSubDirectory = path;

            // map the root name to its client class, ex: SdbMicroscopeClient\... OR TemMicroscopeClient\...
            targetSubDirectory = targetSubDirectory.replace("sdb_microscope", "SdbMicroscopeClient");
            targetSubDirectory = targetSubDirectory.replace("tem_microscope", "TemMicroscopeClient");

            targetSubDirectory = targetSubDirectory.replaceAll("\\.", "\\\\");

        } else {

            // find the second most segment and assume it is the proxy
            String segments[] = path.split("\\.");

            // convert it to an arraylist for easier manipulation
            ArrayList<String> pathArray = new ArrayList<String>(Arrays.asList(segments));

            // find the second most segment and assume it is the proxy
            pathArray.add(level - 1, "_" + segments[level - 1]);

            pathArray.set(level, pathArray.get(level).replaceAll("_", ""));

            targetSubDirectory = "";
            for (String anArray : pathArray) {
                targetSubDirectory += anArray + "\\";
            }
            // Removes the trailing backslash from the join.
            targetSubDirectory = targetSubDirectory.substring(0, targetSubDirectory.length()-1);
        }

        // strip brackets, quoted strings and parentheses
        targetSubDirectory = targetSubDirectory.replaceAll("(\\[.*?\\])|(\".*?\")|('.*?')|(\\(.*?\\))", "");

        return ProductDefaults.GetDocumentationDirectory(product) + "\\" + targetSubDirectory + ".html";
    }
}
