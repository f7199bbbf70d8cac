/*
 * Draws each tree row as a label, choosing the icon and text from the parser node stored as the
 * row's user object. The type checks run in a fixed order and the first match wins, so a subtype
 * of a type tested earlier takes the earlier branch. Most names pass through a name converter,
 * while application roots with known neutral names show UI aliases. Rows whose user object is not
 * a parser node get no icon and the row value's string.
 */
package ToolWindows;

import Common.ProductDefaults;

import IxlaTia.ApplicationNode;
import IxlaTia.DataStructuresNode;
import IxlaTia.DynamicObjectNode;
import IxlaTia.DynamicObjectsNode;
import IxlaTia.EnumerationNode;
import IxlaTia.EnumerationsNode;
import IxlaTia.FakeNode;
import IxlaTia.GroupNode;
import IxlaTia.MethodNode;
import IxlaTia.NodeBase;
import IxlaTia.PropertyNode;
import IxlaTia.StructureNode;

import FenteNix.CSharpLanguageConverter;
import FenteNix.PythonLanguageConverter;
import FenteNix.Tools;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class CellRenderer extends DefaultTreeCellRenderer {
    /**
     * Replaced on every call by the superclass's component. DefaultTreeCellRenderer returns
     * itself, which is a JLabel, so this field ends up being the renderer.
     */
    JLabel label = new JLabel();
    /**
     * Each image must exist at the classpath root; the icons are loaded once per renderer
     * instance.
     */
    ImageIcon iconFunction = new ImageIcon(getClass().getResource("/Function.png"));
    ImageIcon iconProperty = new ImageIcon(getClass().getResource("/Property.png"));
    ImageIcon iconModule = new ImageIcon(getClass().getResource("/Module.png"));
    ImageIcon iconStructure = new ImageIcon(getClass().getResource("/Structure.png"));
    ImageIcon iconEnum = new ImageIcon(getClass().getResource("/Enumerator.png"));
    ImageIcon iconGroup = new ImageIcon(getClass().getResource("/Group.png"));
    ImageIcon iconType = new ImageIcon(getClass().getResource("/Type.png"));
    ImageIcon iconObject = new ImageIcon(getClass().getResource("/Object.png"));
    ImageIcon iconBlank = new ImageIcon(getClass().getResource("/Blank.png"));

    CellRenderer() {
        // A fully transparent selection background, so selected rows get no filled highlight.
        setBackgroundSelectionColor(new Color(0, 0, 0, 0));
    }


    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean isLeaf, int row, boolean focused) {
       // The superclass sets the font, colours, selection state and a default icon before the icon
       // and text are overwritten below.
       Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, isLeaf, row, focused);
       if (c instanceof JLabel) {
           label = (JLabel)c;
       }
       // The cast requires every row value to be a DefaultMutableTreeNode; any other value type
       // throws ClassCastException.
       DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
       Object userObject = node.getUserObject();
       if (userObject instanceof NodeBase){
            NodeBase idlNode = (NodeBase) userObject;
            if (idlNode instanceof MethodNode){
                label.setIcon(iconFunction);
                label.setText(Tools.GetConvertedName(idlNode));
            }
            else if(idlNode instanceof PropertyNode){
                label.setIcon(iconProperty);
                label.setText(Tools.GetConvertedName(idlNode));
            }
            else if(idlNode instanceof EnumerationNode){
                label.setIcon(iconEnum);
                label.setText(Tools.GetConvertedName(idlNode));
            }
            else if(idlNode instanceof StructureNode){
                label.setIcon(iconStructure);
                label.setText(Tools.GetConvertedName(idlNode));
            }
            else if(idlNode instanceof ApplicationNode){
                label.setIcon(iconModule);
                // Known neutral root names are checked AutoScriptSem first, then AutoScriptTem.
                // Any other name shows as a C# class name.
                if (idlNode.Name.equals(ProductDefaults.AutoScriptSem.RootApiElementLanguageNeutral) == true) {
                    label.setText(ProductDefaults.AutoScriptSem.RootApiElementAliasUI);
                }
                else if (idlNode.Name.equals(ProductDefaults.AutoScriptTem.RootApiElementLanguageNeutral) == true) {
                    label.setText(ProductDefaults.AutoScriptTem.RootApiElementAliasUI);
                }
                else {
                    label.setText(CSharpLanguageConverter.GetClassName(idlNode.Name));
                }
            }
            else if(idlNode instanceof EnumerationsNode){
                label.setIcon(iconEnum);
                // Category nodes pass their raw Name to the Python converter instead of using
                // Tools.GetConvertedName.
                label.setText(PythonLanguageConverter.GetClassName(idlNode.Name));
            }
            else if(idlNode instanceof DataStructuresNode){
                label.setIcon(iconStructure);
                label.setText(PythonLanguageConverter.GetClassName(idlNode.Name));
            }
            else if(idlNode instanceof GroupNode){
                label.setIcon(iconGroup);
                label.setText(Tools.GetConvertedName(idlNode));
            }
            else if(idlNode instanceof FakeNode){
                label.setIcon(iconType);
                label.setText(Tools.GetConvertedName(idlNode));
            }
            else if(idlNode instanceof DynamicObjectsNode){
                label.setIcon(iconObject);
                label.setText(Tools.GetConvertedName(idlNode));
            }
            else if(idlNode instanceof DynamicObjectNode){
                label.setIcon(iconObject);
                label.setText(PythonLanguageConverter.GetClassName(idlNode.Name));
            }
            else{
                // Any other NodeBase subtype gets the blank icon.
                label.setIcon(iconBlank);
                label.setText(Tools.GetConvertedName(idlNode));
            }
       }
       else {
           // Removes the default icon the superclass just set, so rows that are not parser nodes
           // show text only.
           label.setIcon(null);
           label.setText("" + value);
       }
       return label;
    }
}
