// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.actionSystem;

public abstract class AnAction
{
    public void update(AnActionEvent e)
    {
    }

    public abstract void actionPerformed(AnActionEvent e);
}
