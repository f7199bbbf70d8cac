// Stand-in for the IDE's Python plug-in, which no registry serves: only what the plug-in and its host call.
package com.jetbrains.python.console;

/**
 * Marks a console that runs Python code.
 */
public interface PyCodeExecutor
{
}
