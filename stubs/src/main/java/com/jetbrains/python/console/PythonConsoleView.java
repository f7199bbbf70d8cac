// Stand-in for the IDE's Python plug-in, which no registry serves: only what the plug-in and its host call.
package com.jetbrains.python.console;

import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.impl.EditorImpl;

import javax.swing.JComponent;

/**
 * A Python console; here only its input editor.
 */
public class PythonConsoleView implements ExecutionConsole, PyCodeExecutor
{
    private final EditorImpl consoleEditor = new EditorImpl(null, "");

    public EditorEx getConsoleEditor()
    {
        return consoleEditor;
    }

    @Override
    public JComponent getComponent()
    {
        return consoleEditor.getComponent();
    }
}
