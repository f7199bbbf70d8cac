package ToolWindows;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key handler on the browser tree. F1 asks the events listener to open documentation for the
 * current selection, and every other key goes to KeyAdapter's empty default.
 */
public class TreeKeyListener extends KeyAdapter {
    private BrowserTree tree;
    private EventsListener listener;


    public TreeKeyListener(BrowserTree tree, EventsListener listener){
        this.tree = tree;
        this.listener = listener;
    }

    @Override
    public void keyPressed(KeyEvent e){
        int keycode = e.getKeyCode();
        if (keycode == KeyEvent.VK_F1) {
            listener.OpenDocumentation();
        }
        else {
            super.keyPressed(e);
        }
    }
}
