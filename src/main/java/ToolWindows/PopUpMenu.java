package ToolWindows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * A context menu with three items: insert to editor, insert to console and show documentation,
 * enabled according to the two flags. Picking an item calls the events listener. The insert items
 * pass the path string fixed at construction, with true meaning the console. Documentation uses
 * the tree's current selection instead. Shortcut hints are padded into the item text with spaces.
 */
public class PopUpMenu extends JPopupMenu implements ActionListener {
    private JMenuItem insertToTextEditor;
    private JMenuItem insertToConsole;
    private JMenuItem showDocumentation;
    private EventsListener eventsListener;
    /**
     * The text inserted by either insert item, fixed when the menu is built.
     */
    private String path;


    public PopUpMenu(EventsListener eventsListener, String path, boolean insertFlag, boolean documentationFlag) {
        this.eventsListener = eventsListener;
        this.path = path;

        insertToTextEditor = new JMenuItem("Insert to Text Editor            DoubleClick");
        insertToTextEditor.addActionListener(this);
        add(insertToTextEditor);

        insertToConsole = new JMenuItem("Insert to Console         Ctrl+DoubleClick");
        insertToConsole.addActionListener(this);
        add(insertToConsole);

        add(new JSeparator());

        showDocumentation = new JMenuItem("Show Documentation                        F1");
        showDocumentation.addActionListener(this);
        add(showDocumentation);

        // Disabled items stay visible, and the two insert items share one flag.
        if(!insertFlag){
            insertToTextEditor.setEnabled(false);
            insertToConsole.setEnabled(false);
        }
        if(!documentationFlag){
            showDocumentation.setEnabled(false);
        }
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // This listener is registered on the three items above, so the event source is one of
        // them.
        JMenuItem item = (JMenuItem) e.getSource();
        if (item == insertToConsole){
            eventsListener.InsertText(path, true);
        }
        else if (item == insertToTextEditor){
            eventsListener.InsertText(path, false);
        }
        else if (item == showDocumentation){
            eventsListener.OpenDocumentation();
        }
    }
}
