/*
 * Menu group that is shown and enabled only while ProductDefaults reports Sem as installed,
 * calling ProductDefaults.Initialize before each check.
 */
package Actions;

import Common.ProductDefaults;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import org.jetbrains.annotations.NotNull;

public class SemAutoScriptGroup extends DefaultActionGroup
{
    @Override
    public void update(@NotNull AnActionEvent e)
    {
        ProductDefaults.Initialize();
        e.getPresentation().setVisible(ProductDefaults.AutoScriptSem.Installed);
        e.getPresentation().setEnabled(ProductDefaults.AutoScriptSem.Installed);
    }
}
