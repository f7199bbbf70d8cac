/*
 * Menu action that starts the Tem package manager, passing EdmRootDirectory as its argument along
 * with the install directory, and it is shown only when the executable exists. ProductDefaults is
 * initialized in the constructor before the path is read, and update uses the cached check and
 * rewrites the label.
 */
package Actions;

import Common.Nullable;
import Common.ProductDefaults;
import Common.Tools;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import org.jetbrains.annotations.NotNull;

import java.io.File;

public class OpenTemPackageManagerAction extends AnAction
{
    File executable;
    /**
     * Holds the first executable.exists() result and never refreshes it, so update does not touch
     * the disk again.
     */
    Nullable<Boolean> installed = new Nullable<>();

    public OpenTemPackageManagerAction()
    {
        ProductDefaults.Initialize();
        this.executable = new File(ProductDefaults.AutoScriptTem.PathPackageManager);
    }

    @Override
    public void update(@NotNull AnActionEvent e)
    {
        Presentation presentation = e.getPresentation();
        presentation.setEnabled(this.IsInstalled());
        presentation.setVisible(this.IsInstalled());
        presentation.setText(ProductDefaults.ReplaceTemProductName(presentation.getText()));
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e)
    {
        var edmDirectory = ProductDefaults.AutoScriptTem.EdmRootDirectory;
        Tools.RunExecutable(this.executable,  edmDirectory, ProductDefaults.AutoScriptTem.InstallDirectory, e);
    }

    boolean IsInstalled()
    {
        if (!installed.HasValue()) installed.Set(executable.exists());
        return installed.Value();
    }
}
