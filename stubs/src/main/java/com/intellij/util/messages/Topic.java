// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.util.messages;

public class Topic<L>
{
    private final String displayName;
    private final Class<L> listenerClass;

    public Topic(String displayName, Class<L> listenerClass)
    {
        this.displayName = displayName;
        this.listenerClass = listenerClass;
    }

    public Class<L> getListenerClass()
    {
        return listenerClass;
    }

    @Override
    public String toString()
    {
        return displayName;
    }
}
