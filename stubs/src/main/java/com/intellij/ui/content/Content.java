// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.ui.content;

import javax.swing.JComponent;

public class Content
{
    private final JComponent component;
    private final String displayName;

    Content(JComponent component, String displayName)
    {
        this.component = component;
        this.displayName = displayName;
    }

    public JComponent getComponent()
    {
        return component;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
