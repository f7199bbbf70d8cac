/*
 * A JTree that shows one branch per parsed API root, wrapping each application node in tree-node
 * classes. The constructor installs the cell renderer and the mouse and key listeners that forward
 * actions to the events listener. It also calls ProductDefaults.Initialize, whose product names
 * BuildApiTree compares against. BuildTree replaces the model root. With a single API that API's
 * node is the root; otherwise an empty root holds one API node per application. Each API branch
 * gets a fixed set of category children, some of them only for one product.
 */
package ToolWindows;

import Common.ProductDefaults;

import IxlaTia.ApplicationNode;
import IxlaTia.DataStructuresNode;
import IxlaTia.DynamicObjectsNode;
import IxlaTia.EnumerationsNode;

import FenteNix.CSharpLanguageConverter;

import ToolWindows.TreeNodes.ApiTreeNode;
import ToolWindows.TreeNodes.DriftCorrectionTreeNode;
import ToolWindows.TreeNodes.DynamicObjectsTreeNode;
import ToolWindows.TreeNodes.EnumerationsTreeNode;
import ToolWindows.TreeNodes.MicroscopeTreeNode;
import ToolWindows.TreeNodes.StructuresTreeNode;
import ToolWindows.TreeNodes.TemplateMatchersTreeNode;
import ToolWindows.TreeNodes.VisionToolkitTreeNode;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class BrowserTree extends JTree {
    private EventsListener eventsListener;
    private MouseListener myMouseListener;
    private KeyListener myKeyListener;


    public BrowserTree(EventsListener eventsListener) {
        this.eventsListener = eventsListener;
        this.setCellRenderer(new CellRenderer());
        this.setShowsRootHandles(true);
        // Zero disables click toggling in Swing's basic tree UI, so double clicks reach the mouse
        // listener without expanding or collapsing nodes.
        this.setToggleClickCount(0);
        // Register mouse and key click listeners
        myMouseListener = new TreeMouseListener(this, eventsListener);
        addMouseListener(myMouseListener);
        myKeyListener = new TreeKeyListener(this, eventsListener);
        addKeyListener(myKeyListener);
        // Initialize the data model
        ProductDefaults.Initialize();
    }


    public void BuildTree(List<ApplicationNode> rootNodes) {
        DefaultMutableTreeNode rootTreeNode;
        // With one API its node is itself the hidden root, so its categories appear at top level
        // and every path starts with an ApiTreeNode.
        if (rootNodes.size() == 1) {
            rootTreeNode = BuildApiTree(rootNodes.get(0));
        } else {
            // Created empty tree node that will hold all the other nodes
            rootTreeNode = new DefaultMutableTreeNode(null);
            for (ApplicationNode appNode : rootNodes) {
                ApiTreeNode apiRoot = BuildApiTree(appNode);
                rootTreeNode.add(apiRoot);
            }
        }
        ((DefaultTreeModel)this.getModel()).setRoot(rootTreeNode);
        this.setRootVisible(false);
        this.setShowsRootHandles(true);
        // With the root hidden, row 0 is the first API node, so that branch opens expanded. An
        // empty list reaches the else branch above and gives a root with no children.
        if (rootNodes.size() > 1) {
            this.expandRow(0);
        }
    }


    private ApiTreeNode BuildApiTree(ApplicationNode apiRoot) {
        String rootNodeName;
        // Known product root names become long product names, and other names go through the C#
        // class-name converter. Index 0 of a path later yields this text as the product or
        // microscope name.
        if (apiRoot.Name.equals(ProductDefaults.AutoScriptSem.RootApiElementLanguageNeutral)) {
            rootNodeName = ProductDefaults.AutoScriptSem.ProductNameLong;
        }
        else if (apiRoot.Name.equals(ProductDefaults.AutoScriptTem.RootApiElementLanguageNeutral)) {
            rootNodeName = ProductDefaults.AutoScriptTem.ProductNameLong;
        }
        else {
            rootNodeName = CSharpLanguageConverter.GetClassName(apiRoot.Name);
        }

        ApiTreeNode appNode = new ApiTreeNode(rootNodeName);
        // The microscope node is added first and outside any try block, so a failure here
        // propagates to BuildTree.
        MicroscopeTreeNode microscopeNode = new MicroscopeTreeNode(apiRoot);
        appNode.add(microscopeNode);

        // Each category sits in its own try block, so a failing getter or constructor drops only
        // that branch. The order is dynamic objects, enumerations, structures, vision toolkit,
        // then the AutoScriptSem-only branches.
        try{

            DynamicObjectsNode dynamicObjectsNode = apiRoot.GetDynamicObjectsNode();
            DynamicObjectsTreeNode dynamicObjectsTreeNode = new DynamicObjectsTreeNode(dynamicObjectsNode);
            appNode.add(dynamicObjectsTreeNode);
        }
        catch (Exception a){
            ;
        }
        try{
            EnumerationsNode enumerationsNode = apiRoot.GetEnumerationsNode();
            EnumerationsTreeNode enumerationsTreeNode = new EnumerationsTreeNode(enumerationsNode);
            appNode.add(enumerationsTreeNode);
        }
        catch (Exception a){
            ;
        }
        try{
            DataStructuresNode dataStructuresNode = apiRoot.GetDataStructuresNode();
            StructuresTreeNode structuresTreeNode = new StructuresTreeNode(dataStructuresNode);
            appNode.add(structuresTreeNode);
        }
        catch (Exception a){
            ;
        }
        try {
            // Built from a fresh ApplicationNode rather than from parsed data, and marked
            // TEM-specific only under the AutoScriptTem root.
            ApplicationNode visionToolkitNode = new ApplicationNode();
            visionToolkitNode.Name = "Vision toolkit";
            if (apiRoot.Name.equals(ProductDefaults.AutoScriptTem.RootApiElementLanguageNeutral)) {
                visionToolkitNode.IsTemSpecific = true;
            }
            VisionToolkitTreeNode visionToolkitTreeNode = new VisionToolkitTreeNode(visionToolkitNode);
            appNode.add(visionToolkitTreeNode);
        }
        catch (Exception a){
            ;
        }
        // The drift correction and template matcher branches are added only under the
        // AutoScriptSem root.
        if (apiRoot.Name.equals(ProductDefaults.AutoScriptSem.RootApiElementLanguageNeutral) == true) {
            try {
                ApplicationNode driftToolkitNode = new ApplicationNode();
                driftToolkitNode.Name = "Drift correction toolkit";
                DriftCorrectionTreeNode driftToolkitTreeNode = new DriftCorrectionTreeNode(driftToolkitNode);
                appNode.add(driftToolkitTreeNode);
            }
            catch (Exception a){
                ;
            }

            try {
                ApplicationNode templateMatchersNode = new ApplicationNode();
                templateMatchersNode.Name = "Template matchers";
                TemplateMatchersTreeNode templateMatchersTreeNode = new TemplateMatchersTreeNode(templateMatchersNode);
                appNode.add(templateMatchersTreeNode);
            }
            catch (Exception a){
                ;
            }
        }
        return appNode;
    }
}
