// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.util.messages;

public class MessageBusConnection
{
    private final MessageBus messageBus;

    MessageBusConnection(MessageBus messageBus)
    {
        this.messageBus = messageBus;
    }

    public <L> void subscribe(Topic<L> topic, L handler)
    {
        messageBus.subscribe(topic, handler);
    }
}
