// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.wm;

import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManager;

public class ToolWindow
{
    private final ContentManager contentManager = new ContentManager();

    public ContentManager getContentManager()
    {
        return contentManager;
    }

    /**
     * Visible while the host shows any of its contents on screen.
     */
    public boolean isVisible()
    {
        for (Content content : contentManager.getContents())
        {
            if (content.getComponent().isShowing())
            {
                return true;
            }
        }
        return false;
    }
}
