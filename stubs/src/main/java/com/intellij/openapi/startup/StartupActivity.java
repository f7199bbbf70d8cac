// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public interface StartupActivity
{
    void runActivity(Project project);
}
