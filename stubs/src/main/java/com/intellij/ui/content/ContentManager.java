// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.ui.content;

import java.util.ArrayList;
import java.util.List;

public class ContentManager
{
    private final List<Content> contents = new ArrayList<>();

    public ContentFactory getFactory()
    {
        return ContentFactory.getInstance();
    }

    public void addContent(Content content)
    {
        contents.add(content);
    }

    public Content[] getContents()
    {
        return contents.toArray(new Content[0]);
    }
}
