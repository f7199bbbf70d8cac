/*
 * Menu action that launches the Sem control panel executable with the argument --maximize, and
 * stays hidden and disabled unless that file exists. The constructor initializes ProductDefaults
 * before reading the path from it, and update reads the cached existence check and rewrites the
 * label.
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

public class OpenSemControlPanelAction extends AnAction
{
    File executable;
    /**
     * Empty until IsInstalled first runs, then reused, so a later install or removal is not seen
     * by this instance.
     */
    Nullable<Boolean> installed = new Nullable<>();

    public OpenSemControlPanelAction()
    {
        ProductDefaults.Initialize();
        this.executable = new File(ProductDefaults.AutoScriptSem.PathControlPanel);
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
        Tools.RunExecutable(this.executable, "--maximize", ProductDefaults.AutoScriptSem.InstallDirectory, e);
    }

    boolean IsInstalled()
    {
        if (!installed.HasValue()) installed.Set(executable.exists());
        return installed.Value();
    }
}
