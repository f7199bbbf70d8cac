// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.execution.runners;

/**
 * What a run was started with; the plug-in only hands it on.
 */
public class ExecutionEnvironment
{
}
