// Stand-in for the IDE's Python plug-in, which no registry serves: only what the plug-in and its host call.
package com.jetbrains.python.console;

import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;

import java.util.List;

/**
 * The project's Python console window, holding one console.
 */
@Service(Service.Level.PROJECT)
public final class PythonConsoleToolWindow
{
    private final ToolWindow toolWindow = new ToolWindow();
    private final RunContentDescriptor descriptor;

    public PythonConsoleToolWindow()
    {
        PythonConsoleView console = new PythonConsoleView();
        descriptor = new RunContentDescriptor(console, null);
        toolWindow.getContentManager().addContent(toolWindow.getContentManager().getFactory().createContent(console.getComponent(), "Python Console", false));
    }

    public static PythonConsoleToolWindow getInstance(Project project)
    {
        return project.getService(PythonConsoleToolWindow.class);
    }

    public ToolWindow getToolWindow()
    {
        return toolWindow;
    }

    public RunContentDescriptor getSelectedContentDescriptor()
    {
        // Never null here; the IDE gives null without a console.
        return descriptor;
    }

    public List<RunContentDescriptor> getConsoleContentDescriptors()
    {
        return List.of(descriptor);
    }
}
