// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.editor;

import javax.swing.JComponent;

public interface Editor
{
    Document getDocument();

    CaretModel getCaretModel();

    JComponent getComponent();
}
