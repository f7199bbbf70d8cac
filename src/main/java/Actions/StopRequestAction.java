/*
 * Toolbar action that asks the project's ScriptExecutionService to stop the script, with an
 * enabled state, text and icon that follow the service's State. The button is enabled only while
 * Running or StopRequested, so pressing it during a pending stop calls Stop again, which the label
 * describes as cancelling the request. The three icons load once in the constructor.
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

public class StopRequestAction extends AnAction
{
    private Icon iconStop;
    private Icon iconStopDisabled;
    private Icon iconStopRequested;
    public StopRequestAction()
    {
        ProductDefaults.Initialize();
        // The absolute paths resolve from the class-path root, so loading through
        // PauseAndResumeRequestAction's class finds the same files.
        this.iconStop = new ImageIcon(PauseAndResumeRequestAction.class.getResource("/Stop.png"));
        this.iconStopDisabled = new ImageIcon(PauseAndResumeRequestAction.class.getResource("/StopDisabled.png"));
        this.iconStopRequested = new ImageIcon(PauseAndResumeRequestAction.class.getResource("/StopRequested.png"));
    }
    @Override
    public void actionPerformed(@NotNull AnActionEvent e)
    {
        Project project = e.getProject();
        // Ignored when the event carries no project.
        if (project == null) return;

        ScriptExecutionService executionService = project.getService(ScriptExecutionService.class);
        executionService.Stop();
    }

    @Override
    public void update(@NotNull AnActionEvent e)
    {
        Project project = e.getProject();
        // Leaves the presentation untouched when there is no project.
        if (project == null) return;

        Presentation presentation = e.getPresentation();
        presentation.setDisabledIcon(iconStopDisabled);

        ScriptExecutionService executionService = project.getService(ScriptExecutionService.class);
        Enums.ExecutionState state = executionService.State;

        SetEnabled(presentation,  state);
        SetTooltipsAndIcons(presentation, state);
    }
    private void SetEnabled(Presentation presentation, Enums.ExecutionState state)
    {
        // Paused and PauseRequested leave this button disabled, so a paused script cannot be
        // stopped from here.
        presentation.setEnabled(state == Enums.ExecutionState.Running || state == Enums.ExecutionState.StopRequested);
    }
    private void SetTooltipsAndIcons(Presentation presentation, Enums.ExecutionState state)
    {
        if (state == Enums.ExecutionState.StopRequested)
        {
            presentation.setText("Stopping the script. Press again to cancel the stop request.");
            presentation.setIcon(iconStopRequested);
        }
        else
        {
            presentation.setText("Request Stop");
            presentation.setIcon(iconStop);
        }
    }
}
