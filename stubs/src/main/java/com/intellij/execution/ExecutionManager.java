// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.execution;

import com.intellij.util.messages.Topic;

public class ExecutionManager
{
    public static final Topic<ExecutionListener> EXECUTION_TOPIC = new Topic<>("Execution", ExecutionListener.class);
}
