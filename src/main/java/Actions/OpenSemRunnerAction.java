/*
 * Menu action that runs the Sem runner executable with the base path of the first open project as
 * its argument, and it is visible only when the executable exists. The constructor resolves the
 * path after initializing ProductDefaults, and update uses the cached check and renames the label.
 */
package Actions;

import Common.Nullable;
import Common.ProductDefaults;
import Common.Tools;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.ProjectManager;
import org.jetbrains.annotations.NotNull;

import java.io.File;

public class OpenSemRunnerAction extends AnAction
{
    File executable;
    /**
     * Set from executable.exists() on the first IsInstalled call and kept for the life of this
     * action.
     */
    Nullable<Boolean> installed = new Nullable<>();

    public OpenSemRunnerAction()
    {
        ProductDefaults.Initialize();
        this.executable = new File(ProductDefaults.AutoScriptSem.PathRunner);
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
        String projectDirectory;
        var projects = ProjectManager.getInstance().getOpenProjects();
        // When several projects are open, only the first in getOpenProjects order is used. When
        // none is open, an empty string is passed instead of a path.
        projectDirectory = projects.length > 0 ? projects[0].getBasePath() : "";

        Tools.RunExecutable(this.executable, projectDirectory, ProductDefaults.AutoScriptSem.InstallDirectory, e);
    }

    boolean IsInstalled()
    {
        if (!installed.HasValue()) installed.Set(executable.exists());
        return installed.Value();
    }
}
