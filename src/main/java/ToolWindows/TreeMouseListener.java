package ToolWindows;

import Common.ProductDefaults;

import ToolWindows.TreeNodes.ApiTreeNode;
import ToolWindows.TreeNodes.TreeNodeBase;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Handles selection, double-click insertion and the context menu. Single left clicks fall through
 * to the default tree behaviour.
 */
public class TreeMouseListener extends MouseAdapter {
    private JTree tree;
    private EventsListener listener;


    public TreeMouseListener(JTree tree, EventsListener listener) {
        this.tree = tree;
        this.listener = listener;
    }


    @Override
    public void mousePressed(MouseEvent e) {
        if (!HandleMouseClick(e.getX(), e.getY(), e.getButton(), e.getClickCount() == 2, e.isControlDown())) {
            super.mousePressed(e);
        }
    }


    private boolean HandleMouseClick(int x, int y, int buttons, boolean doubleClick, boolean controlDown){
        TreePath path = tree.getClosestPathForLocation(x, y);
        // getClosestPathForLocation returns the nearest row even below the last one. A click under
        // the rows therefore clears the selection instead of selecting the bottom node.
        if (path == null || y > tree.getRowCount() * tree.getRowHeight()) {
            tree.clearSelection();
            return false;
        }

        // Selection is set first, because OpenDocumentation later reads the selection, not this
        // path.
        tree.setSelectionPath(path);
        if (buttons == MouseEvent.BUTTON1 && !doubleClick) {
            // we don't handle single button 1 clicks
            return false;
        }

        String microscope = FindProductName(path);
        String pathToInsert = GetPathFromTree(path);
        Object[] pathList = path.getPath();
        // Documentation is offered only under the two known products, matched by the display names
        // BuildTree gives them.
        boolean showDocumentation = microscope.equals(ProductDefaults.AutoScriptSem.ProductNameLong) || microscope.equals(ProductDefaults.AutoScriptTem.ProductNameLong);
        // Discard documentation display request if the path to insert cannot be generated
        if (pathToInsert.equals("")) showDocumentation = false;
        // Discard documentation display request if the only entry in the path is not an ApiTreeNode
        if (pathList.length == 1 && pathList[0] instanceof ApiTreeNode == false) showDocumentation = false;
        boolean insertPath = !pathToInsert.equals("");
        if (buttons == MouseEvent.BUTTON3 && !doubleClick) {
            // Single click on the right button - display a context menu with the possible options
            PopUpMenu myMenu = new PopUpMenu(listener, pathToInsert, insertPath, showDocumentation);
            myMenu.show(tree, x, y);
            return true;
        }
        else if (!microscope.equals("") && buttons == MouseEvent.BUTTON1 && doubleClick ) {
            // Double click on the left button - insert the text into the proper editor (text or console)
            listener.InsertText(pathToInsert, controlDown);
            return true;
        }
        else {
            // We don't process any other event
            return false;
        }
    }


    private String FindProductName(TreePath path) {
        String microscope = "";
        try {
            Object[] pathAry = path.getPath();
            // The product node is at index 0 when it is the root, otherwise at index 1 under the
            // hidden root. Any failure yields "".
            microscope = pathAry[(pathAry[0] instanceof ApiTreeNode) ? 0 : 1].toString();
        }
        catch(Exception ex) {
            ;
        }
        return microscope;
    }


    /**
     * Returns "" when the path is too short or the node is not a TreeNodeBase. Callers treat "" as
     * nothing to insert.
     */
    private String GetPathFromTree(TreePath path) {
        try {
            Object[] pathAry = path.getPath();
            if (pathAry[0] instanceof ApiTreeNode == false) {
                // Strip the root node from the path
                ArrayList<Object> pa = new ArrayList<Object>(Arrays.asList(pathAry));
                pa.remove(0);
                path = new TreePath(pa.toArray());
                pathAry = path.getPath();
            }
            return ((TreeNodeBase)pathAry[1]).GetPathFromTree(path);
        }
        catch(Exception e) {
            return "";
        }
    }
}
