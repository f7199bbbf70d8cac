package ToolWindows.TreeNodes;

import Common.ProductDefaults;

import IxlaTia.NodeBase;

import FenteNix.Tools;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The class represents a node in the Api tree. It is a sub class of TreeNodeBase.
 */
public abstract class MicroscopeAddonsTreeNodeBase extends TreeNodeBase {

    /**
     * Constructor.
     *
     * @param myNode The node description (base class) from the PythonNodeTree within ixlatia.
     */
    public MicroscopeAddonsTreeNodeBase(final NodeBase myNode) {

        // BuildSubTree of the subclass runs inside this super call, before subclass fields are
        // set.
        super(myNode);
    }

    /**
     * Returns the documentation path for something selected in the api tree.
     *
     * @param product Name of the selected product, ex: "autoscript_sem"
     * @param selectePath TreePath of the node which was doubleclicked by the user.
     * @return Full path to documentation, ex: "<server:>\\document_root\\MyProduct\\...\\index.html"
     */
    public String GetDocumentationPath(final String product, final TreePath selectePath) {

        StringBuilder newObjectPath = new StringBuilder();

        // get the path from the tree
        Object[] selectedPath = selectePath.getPath();

        // this is needed for the static GetDocumentationPath function
        int pathCount = 0;

        // Indexes 0 and 1 of the path are the root and this node, so the node's converted name
        // replaces them and counting starts at index 2.
        newObjectPath.append(Tools.GetConvertedName(GetNode()));

        for (int i=2; i < selectedPath.length; i++) {

            DefaultMutableTreeNode pathComponent = (DefaultMutableTreeNode)selectedPath[i];
            NodeBase pathComponentBase = (NodeBase) pathComponent.getUserObject();

            newObjectPath.append(".").append(Tools.GetConvertedName(pathComponentBase));
            pathCount++;
        }

        return GetDocumentationPath(product, newObjectPath.toString(), pathCount);
    }

    /**
     * Returns the documentation path for something selected in the api tree.
     *
     * @param product Name of the selected product, ex: "autoscript_sem"
     * @param path Modified path without groups
     * @param level 0="microscope", 1="area_a", 2="item_a"
     * @return Full path to documentation, ex: "<server:>\\document_root\\MyProduct\\...\\index.html"
     */
    public static String GetDocumentationPath(final String product, final String path, final int level) {

        String targetSubDirectory = path;

        // Level 0 gives the index page of this node's folder.
        if (level == 0) {

            // we have clicked on the base item - ie "microscope" or "sdb_microscope"
            targetSubDirectory += "\\index";

        } else if (level == 1) {

            // find the second most segment and assume it is the proxy
            String segments[] = path.split("\\.");

            // convert it to an arraylist for easier manipulation
            ArrayList<String> pathArray = new ArrayList<String>(Arrays.asList(segments));

            // find the second most segment and assume it is the proxy
            String thisProxy = pathArray.get(level).replaceAll("_", "");
            // For level 1 the underscore-free segment replaces index 1 and is appended once more,
            // so "a.b_c" becomes "a\bc\bc".
            pathArray.set(level, thisProxy);

            // add a little too - we want "ScanningElectronMicroscopeClient/ScanningElectronMicroscopeClient.html"
            pathArray.add(thisProxy);

            targetSubDirectory = "";
            for (String anArray : pathArray) {
                targetSubDirectory += anArray + "\\";
            }
            // Removes the trailing backslash left by the join loop.
            targetSubDirectory = targetSubDirectory.substring(0, targetSubDirectory.length() - 1);
        }

        // strip brackets, quoted strings and parentheses, then collapse doubled backslashes
        targetSubDirectory = targetSubDirectory.replaceAll("(\\[.*?\\])|(\".*?\")|('.*?')|(\\(.*?\\))", "").replace("\\\\", "\\");

        // Levels above 1 keep the path unchanged apart from the stripping, as StructuresTreeNode
        // needs when it passes a ready backslash path.
        return ProductDefaults.GetDocumentationDirectory(product) + "\\" + targetSubDirectory + ".html";
    }
}
