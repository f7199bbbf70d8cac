// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Messages
{
    public static void showMessageDialog(Project project, String message, String title, Icon icon)
    {
        // Ignores project, which the IDE uses as dialog parent.
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.PLAIN_MESSAGE, icon);
    }

    public static Icon getErrorIcon()
    {
        return UIManager.getIcon("OptionPane.errorIcon");
    }
}
