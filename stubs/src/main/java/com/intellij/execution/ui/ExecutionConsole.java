// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.execution.ui;

import javax.swing.JComponent;

public interface ExecutionConsole
{
    JComponent getComponent();
}
