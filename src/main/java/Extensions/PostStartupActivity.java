/*
 * Runs once a project has opened, getting that project's ScriptExecutionService and calling its
 * Initialize method so the service is set up before use.
 */
package Extensions;

import Services.ScriptExecutionService;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;

import org.jetbrains.annotations.NotNull;

public class PostStartupActivity implements StartupActivity {
    @Override
    public void runActivity(@NotNull Project project) {
        ScriptExecutionService scriptExecutionService = project.getService(ScriptExecutionService.class);
        scriptExecutionService.Initialize();
    }
}
