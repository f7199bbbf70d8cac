/*
 * Toolbar action that asks the project's ScriptExecutionService to pause or resume the script,
 * with a label, icon and enabled state that follow the service's State. On each refresh, update
 * reads State, enables the button only while Running, Paused or PauseRequested, and picks text and
 * icon for that point in the request cycle. actionPerformed just calls PauseOrResume, and the four
 * icons load once in the constructor.
 */
package Actions;

import Common.Enums;
import Common.ProductDefaults;

import Services.ScriptExecutionService;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PauseAndResumeRequestAction extends AnAction
{
    private Icon iconPause;
    private Icon iconPauseDisabled;
    private Icon iconPauseRequested;
    private Icon iconResume;
    public PauseAndResumeRequestAction()
    {
        ProductDefaults.Initialize();
        // Each image must be present as a class-path resource at these absolute paths for the
        // icons to load.
        this.iconPause = new ImageIcon(PauseAndResumeRequestAction.class.getResource("/Pause.png"));
        this.iconPauseDisabled = new ImageIcon(PauseAndResumeRequestAction.class.getResource("/PauseDisabled.png"));
        this.iconPauseRequested = new ImageIcon(PauseAndResumeRequestAction.class.getResource("/PauseRequested.png"));
        this.iconResume = new ImageIcon(PauseAndResumeRequestAction.class.getResource("/Resume.png"));
    }
    @Override
    public void actionPerformed(@NotNull AnActionEvent e)
    {
        Project project = e.getProject();
        // With no project there is no service to ask, so the click is ignored.
        if (project == null) return;

        ScriptExecutionService executionService = project.getService(ScriptExecutionService.class);
        executionService.PauseOrResume();
    }

    @Override
    public void update(@NotNull AnActionEvent e)
    {
        Project project = e.getProject();
        // Without a project, the presentation is left as it was last set.
        if (project == null) return;

        Presentation presentation = e.getPresentation();
        // Set on every refresh so that the greyed-out button shows the dedicated disabled image.
        presentation.setDisabledIcon(iconPauseDisabled);

        ScriptExecutionService executionService = project.getService(ScriptExecutionService.class);
        Enums.ExecutionState state = executionService.State;

        SetEnabled(presentation, state);
        SetTooltipsAndIcons(presentation, state);
    }

    private void SetEnabled(Presentation presentation, Enums.ExecutionState state)
    {
        // ResumeRequested is not in this list, so while a resume is pending the button is disabled
        // even though it shows resume text.
        presentation.setEnabled(state == Enums.ExecutionState.Running || state == Enums.ExecutionState.Paused || state == Enums.ExecutionState.PauseRequested);
    }
    private void SetTooltipsAndIcons(Presentation presentation, Enums.ExecutionState state)
    {
        // The states are checked in order, and any state not named here, Running for example,
        // falls through to the Request Pause branch.
        if (state == Enums.ExecutionState.PauseRequested)
        {
            presentation.setText("Pausing the script. Press again to cancel the pause request.");
            presentation.setIcon(iconPauseRequested);
        }
        else if (state == Enums.ExecutionState.Paused)
        {
            presentation.setText("Request Resume");
            presentation.setIcon(iconResume);
        }
        else if (state == Enums.ExecutionState.ResumeRequested)
        {
            presentation.setText("Resuming the script. Press again to cancel the resume request.");
            presentation.setIcon(iconResume);
        }
        else
        {
            presentation.setText("Request Pause");
            presentation.setIcon(iconPause);
        }
    }
}
