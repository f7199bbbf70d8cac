// Stand-in for the IDE's Python plug-in, which no registry serves: only what the plug-in and its host call.
package com.jetbrains.python.run;

import com.intellij.execution.process.ProcessHandler;

/**
 * Follows a Python process that a run started.
 */
public class PythonProcessHandler extends ProcessHandler
{
    private final Process process;

    public PythonProcessHandler(Process process)
    {
        this.process = process;
    }

    public Process getProcess()
    {
        return process;
    }

    @Override
    public boolean isProcessTerminated()
    {
        // Reads the live process; the IDE awaits termination notice.
        return !process.isAlive();
    }
}
