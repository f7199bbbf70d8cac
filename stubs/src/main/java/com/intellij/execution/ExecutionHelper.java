// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.execution;

import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.util.NotNullFunction;
import com.jetbrains.python.console.PythonConsoleToolWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExecutionHelper
{
    /**
     * The project's console descriptors that the filter accepts.
     */
    public static Collection<RunContentDescriptor> findRunningConsole(Project project, NotNullFunction<RunContentDescriptor, Boolean> descriptorMatcher)
    {
        List<RunContentDescriptor> result = new ArrayList<>();
        for (RunContentDescriptor descriptor : PythonConsoleToolWindow.getInstance(project).getConsoleContentDescriptors())
        {
            if (descriptorMatcher.fun(descriptor))
            {
                result.add(descriptor);
            }
        }
        return result;
    }
}
