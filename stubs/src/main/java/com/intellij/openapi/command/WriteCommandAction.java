// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public class WriteCommandAction
{
    public static void runWriteCommandAction(Project project, Runnable runnable)
    {
        // Runs at once, with no write lock or undo step, unlike the IDE.
        runnable.run();
    }
}
