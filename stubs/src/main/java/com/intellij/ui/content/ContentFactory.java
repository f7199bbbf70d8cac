// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.ui.content;

import javax.swing.JComponent;

public class ContentFactory
{
    private static final ContentFactory instance = new ContentFactory();

    public static ContentFactory getInstance()
    {
        return instance;
    }

    public Content createContent(JComponent component, String displayName, boolean isLockable)
    {
        // Ignores isLockable, which makes IDE tabs pinnable.
        return new Content(component, displayName);
    }
}
