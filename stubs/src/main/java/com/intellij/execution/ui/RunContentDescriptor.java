// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

public class RunContentDescriptor
{
    private final ExecutionConsole executionConsole;
    private final ProcessHandler processHandler;

    public RunContentDescriptor(ExecutionConsole executionConsole, ProcessHandler processHandler)
    {
        this.executionConsole = executionConsole;
        this.processHandler = processHandler;
    }

    public ExecutionConsole getExecutionConsole()
    {
        return executionConsole;
    }

    public ProcessHandler getProcessHandler()
    {
        return processHandler;
    }
}
