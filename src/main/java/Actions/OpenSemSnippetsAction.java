/*
 * Menu action that starts the Sem snippet browser with the snippet definition file as its argument
 * along with the install directory, and it is shown and enabled only when the browser executable
 * exists. ProductDefaults is initialized in the constructor before the path is read.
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

public class OpenSemSnippetsAction extends AnAction
{
    File executable;
    /**
     * Set from executable.exists() on the first IsInstalled call and reused afterwards, so
     * repeated update calls do not touch the disk again.
     */
    Nullable<Boolean> installed = new Nullable<>();

    public OpenSemSnippetsAction()
    {
        ProductDefaults.Initialize();
        this.executable = new File(ProductDefaults.AutoScriptSem.PathSnippetBrowser);
    }

    @Override
    public void update(@NotNull AnActionEvent e)
    {
        Presentation presentation = e.getPresentation();
        presentation.setEnabled(IsInstalled());
        presentation.setVisible(IsInstalled());
        presentation.setText(ProductDefaults.ReplaceSemProductName(presentation.getText()));
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e)
    {
        var snippetsFile = ProductDefaults.AutoScriptSem.PathSnippetDefinitionFile;
        Tools.RunExecutable(this.executable,  snippetsFile, ProductDefaults.AutoScriptSem.InstallDirectory, e);
    }

    boolean IsInstalled()
    {
        if (!installed.HasValue()) installed.Set(executable.exists());
        return installed.Value();
    }
}
