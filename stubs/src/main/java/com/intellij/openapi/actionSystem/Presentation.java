// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public class Presentation
{
    private String text;
    private boolean enabled = true;
    private boolean visible = true;
    private Icon icon;
    private Icon disabledIcon;

    public Presentation(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    /**
     * Text is kept as given, with no mnemonic taken from an underscore, unlike IntelliJ's
     * Presentation, which parses one.
     */
    public void setText(String text)
    {
        this.text = text;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public Icon getIcon()
    {
        return icon;
    }

    public void setIcon(Icon icon)
    {
        this.icon = icon;
    }

    public Icon getDisabledIcon()
    {
        return disabledIcon;
    }

    public void setDisabledIcon(Icon disabledIcon)
    {
        this.disabledIcon = disabledIcon;
    }
}
