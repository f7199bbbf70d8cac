// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends AnAction
{
    private final List<AnAction> children = new ArrayList<>();

    public void add(AnAction action)
    {
        children.add(action);
    }

    public AnAction[] getChildren(AnActionEvent e)
    {
        return children.toArray(new AnAction[0]);
    }

    /**
     * A group opens its menu; it has nothing to perform.
     */
    @Override
    public void actionPerformed(AnActionEvent e)
    {
    }
}
