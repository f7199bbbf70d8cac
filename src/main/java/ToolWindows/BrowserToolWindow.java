/*
 * Builds the browser window's Swing content: a panel holding a scrollable API tree, and a label
 * shown when no API definitions could be loaded. The constructor lays out the components, asks the
 * view model for the parsed application nodes, and builds and shows the tree only when that list
 * is non-null. The window is also the tree's events listener. It forwards insert requests to the
 * view model and turns the selected tree path into a documentation location. The setup method
 * creates the tree first, so it exists before it is configured and placed in the scroll pane.
 */
package ToolWindows;

import IxlaTia.ApplicationNode;

import ToolWindows.TreeNodes.ApiTreeNode;
import ToolWindows.TreeNodes.TreeNodeBase;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;

/**
 * Passed to BrowserTree as its EventsListener, so the tree's mouse and key handlers call back into
 * this window.
 */
public class BrowserToolWindow implements EventsListener {
    private JPanel toolWindowContent;
    private BrowserTree browserTree;
    private JScrollPane scrollPane;
    private JLabel noApiLoadedLabel;
    private BrowserToolWindowViewModel vm;

    public BrowserToolWindow(BrowserToolWindowViewModel vm) {
        // Must run first: it creates the panel, scroll pane, label and tree that every following
        // line uses.
        $$$setupUI$$$();
        // the tree stays hidden until it has been built
        scrollPane.setVisible(false);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        this.vm = vm;

        // TODO consider moving this part to ViewModel
        List<ApplicationNode> rootNodes = vm.GetApplicationNodes();
        // A null list leaves the tree hidden and the "not loaded" label showing. An empty list is
        // not null and builds a tree with no API branches.
        if (rootNodes == null) {
            return;
        }
        browserTree.BuildTree(rootNodes);

        // The tree is shown and the warning label hidden only after the build succeeds.
        scrollPane.setVisible(true);
        noApiLoadedLabel.setVisible(false);
    }


    public JComponent GetContent() {
        return toolWindowContent;
    }


    @Override
    public void InsertText(String text, boolean toConsole) {
        vm.CommandInsertText(text, toConsole);
    }


    @Override
    public void OpenDocumentation() {
        // Works on the current selection, not on a clicked location, so F1 and the popup entry
        // both act on the selected row.
        TreePath path = browserTree.getSelectionPath();
        if (path == null) return;
        Object[] pathAry = path.getPath();
        // A one-element path holds only the root, so there is no second element to ask for a
        // documentation path.
        if (pathAry.length <= 1) return;
        // With several APIs loaded, BuildTree puts them under a plain root, so index 0 is not an
        // ApiTreeNode. That root is dropped, for example [root, API, Microscope, X] becomes [API,
        // Microscope, X]. The length check keeps at least two elements after the removal.
        if (pathAry[0] instanceof ApiTreeNode == false) {
            if (pathAry.length <= 2) return;
            // Strip the root node from the path
            ArrayList<Object> pa = new ArrayList<Object>(Arrays.asList(pathAry));
            pa.remove(0);
            path = new TreePath(pa.toArray());
            pathAry = path.getPath();
        }
        // The API node at index 0 gives its text as the microscope type.
        String microscopeType = pathAry[0].toString();
        // The node directly under the API node builds the documentation location from that type
        // and the whole adjusted path.
        String documentationUriStr = ((TreeNodeBase)pathAry[1]).GetDocumentationPath(microscopeType, path);
        vm.CommandOpenDocumentation(documentationUriStr);
    }


    private void $$$setupUI$$$() {
        createUIComponents();
        toolWindowContent = new JPanel();
        // Two rows by three columns: the scroll pane spans all of row 0, and in row 1 the label
        // sits between two growing spacers.
        toolWindowContent.setLayout(new com.intellij.uiDesigner.core.GridLayoutManager(2, 3, new Insets(0, 0, 0, 0), -1, -1));
        scrollPane = new JScrollPane();
        scrollPane.setFocusable(false);
        scrollPane.setOpaque(false);
        toolWindowContent.add(scrollPane, new com.intellij.uiDesigner.core.GridConstraints(0, 0, 1, 3, com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER, com.intellij.uiDesigner.core.GridConstraints.FILL_BOTH, com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_WANT_GROW, com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK | com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
        // Replaces the 0 set in BrowserTree's constructor. In Swing's basic tree UI any count of
        // zero or below stops clicks from expanding or collapsing nodes, which leaves double
        // clicks to the insert handler.
        browserTree.setToggleClickCount(-1);
        scrollPane.setViewportView(browserTree);
        noApiLoadedLabel = new JLabel();
        noApiLoadedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        noApiLoadedLabel.setText("<html>API definition file was not loaded.<br>\nThere were probably problems with plugin installation.</html>");
        toolWindowContent.add(noApiLoadedLabel, new com.intellij.uiDesigner.core.GridConstraints(1, 1, 1, 1, com.intellij.uiDesigner.core.GridConstraints.ANCHOR_WEST, com.intellij.uiDesigner.core.GridConstraints.FILL_NONE, com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_FIXED, com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
        final com.intellij.uiDesigner.core.Spacer spacer1 = new com.intellij.uiDesigner.core.Spacer();
        toolWindowContent.add(spacer1, new com.intellij.uiDesigner.core.GridConstraints(1, 0, 1, 1, com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER, com.intellij.uiDesigner.core.GridConstraints.FILL_HORIZONTAL, com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_WANT_GROW, com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
        final com.intellij.uiDesigner.core.Spacer spacer2 = new com.intellij.uiDesigner.core.Spacer();
        toolWindowContent.add(spacer2, new com.intellij.uiDesigner.core.GridConstraints(1, 2, 1, 1, com.intellij.uiDesigner.core.GridConstraints.ANCHOR_CENTER, com.intellij.uiDesigner.core.GridConstraints.FILL_HORIZONTAL, com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_WANT_GROW, com.intellij.uiDesigner.core.GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, false));
    }

    /** @noinspection ALL */
    public JComponent $$$getRootComponent$$$() {
        return toolWindowContent;
    }

    private void createUIComponents() {
        // The tree gets this window as its listener. It must be created here, before the layout
        // code calls setToggleClickCount and adds it to the scroll pane.
        browserTree = new BrowserTree(this);
    }
}
