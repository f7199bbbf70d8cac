/*
 * Drives the product menu actions against the static ProductDefaults.AutoScriptSem and
 * AutoScriptTem configurations. The tests write to those shared fields, so Remember snapshots them
 * before each test and Restore writes them back afterwards. Update runs an action's update with a
 * fresh Presentation, as the IDE does before showing a menu, and the tests check visibility and
 * enabled state before calling actionPerformed with that same presentation. One test starts a real
 * shell script and polls for the file it writes. Another mocks Tools to see which document is
 * opened, and the last two check group visibility and menu text rewriting.
 */
package Actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mockStatic;

import Common.ProductDefaults;
import Common.Tools;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

/**
 * The product menus' actions as the IDE calls them: update(), then actionPerformed().
 */
class ProductMenuTest
{
    /**
     * Holds the five AutoScriptSem fields the tests overwrite. Only these fields are put back, so
     * a test that changes any other field leaves it changed for later tests.
     */
    ProductDefaults.ProductConfiguration saved = new ProductDefaults.ProductConfiguration();
    /**
     * AutoScriptTem's Installed flag gets its own snapshot because ReplaceSemProductName reads it.
     */
    boolean temInstalled;

    @BeforeEach
    void Remember()
    {
        // Initialize runs before the snapshot, so Restore brings back the values Initialize
        // produced.
        ProductDefaults.Initialize();
        saved.Installed = ProductDefaults.AutoScriptSem.Installed;
        saved.InstallDirectory = ProductDefaults.AutoScriptSem.InstallDirectory;
        saved.PathRunner = ProductDefaults.AutoScriptSem.PathRunner;
        saved.PathReferenceManual = ProductDefaults.AutoScriptSem.PathReferenceManual;
        saved.PathPythonManual = ProductDefaults.AutoScriptSem.PathPythonManual;
        temInstalled = ProductDefaults.AutoScriptTem.Installed;
    }

    @AfterEach
    void Restore()
    {
        // These are statics that other test classes also read, so the restore has to happen after
        // every test, including failed ones.
        ProductDefaults.AutoScriptSem.Installed = saved.Installed;
        ProductDefaults.AutoScriptSem.InstallDirectory = saved.InstallDirectory;
        ProductDefaults.AutoScriptSem.PathRunner = saved.PathRunner;
        ProductDefaults.AutoScriptSem.PathReferenceManual = saved.PathReferenceManual;
        ProductDefaults.AutoScriptSem.PathPythonManual = saved.PathPythonManual;
        ProductDefaults.AutoScriptTem.Installed = temInstalled;
    }

    /**
     * The event carries no project, which is enough for update. The returned presentation shows
     * the visible and enabled flags that update set.
     */
    static Presentation Update(AnAction action, String text)
    {
        Presentation presentation = new Presentation(text);
        action.update(new AnActionEvent(null, presentation));
        return presentation;
    }

    @Test
    void ProgramActionRunsItsProgramWithItsArgumentInTheInstallDirectory(@TempDir Path folder) throws Exception
    {
        Path record = folder.resolve("record.txt");
        // The script writes its physical working directory (pwd -P) and then each argument on its
        // own line. It writes to a .tmp file and renames it, so the record file only appears once
        // it is complete and the poll below never reads half a file.
        Path program = Files.writeString(folder.resolve("runner"), "#!/bin/sh\n{ pwd -P; printf '%s\\n' \"$@\"; } > '" + record + ".tmp' && mv '" + record + ".tmp' '" + record + "'\n");
        // Without the execute bit the action could not start the script.
        program.toFile().setExecutable(true);
        ProductDefaults.AutoScriptSem.PathRunner = program.toString();
        ProductDefaults.AutoScriptSem.InstallDirectory = Files.createDirectories(folder.resolve("install")).toString();
        // The argument has a space, and still arrives as one argument
        Project project = ProjectManager.getInstance().loadAndOpenProject(folder.resolve("sample project").toString());

        OpenSemRunnerAction runner = new OpenSemRunnerAction();
        Presentation presentation = Update(runner, "AutoScript SEM: Runner");
        assertTrue(presentation.isVisible() && presentation.isEnabled());
        runner.actionPerformed(new AnActionEvent(project, presentation));

        // Polls up to 100 times at 100 ms, about ten seconds, because the runner starts
        // asynchronously. If the file never appears, readAllLines throws and the test fails.
        for (int i = 0; i < 100 && Files.notExists(record); i++)
        {
            Thread.sleep(100);
        }
        // The first expected line is the working directory, which must be the install folder. The
        // second is the project's base path as a single argument, for example ".../sample
        // project".
        assertEquals(List.of(folder.resolve("install").toString(), project.getBasePath()), Files.readAllLines(record));
    }

    @Test
    void DocumentActionOpensItsDocument(@TempDir Path folder) throws Exception
    {
        Path manual = Files.writeString(folder.resolve("About.html"), "<html></html>");
        ProductDefaults.AutoScriptSem.PathReferenceManual = manual.toString();

        OpenSemReferenceManualAction referenceManual = new OpenSemReferenceManualAction();
        Presentation presentation = Update(referenceManual, "AutoScript SEM: Reference Manual");
        assertTrue(presentation.isVisible() && presentation.isEnabled());
        AnActionEvent event = new AnActionEvent(null, presentation);
        // Inside the try, mockStatic swaps out every static method of Tools, so nothing actually
        // opens. verify then checks that OpenDocument received the manual's File and this very
        // event object.
        try (MockedStatic<Tools> tools = mockStatic(Tools.class))
        {
            referenceManual.actionPerformed(event);
            tools.verify(() -> Tools.OpenDocument(manual.toFile(), event));
        }
    }

    @Test
    void MenusShowWhatIsInstalled()
    {
        // The Installed flag alone switches the whole group between hidden and disabled, and
        // visible and enabled.
        ProductDefaults.AutoScriptSem.Installed = false;
        Presentation group = Update(new SemAutoScriptGroup(), "AutoScript SEM");
        assertFalse(group.isVisible() || group.isEnabled());
        ProductDefaults.AutoScriptSem.Installed = true;
        group = Update(new SemAutoScriptGroup(), "AutoScript SEM");
        assertTrue(group.isVisible() && group.isEnabled());

        // A manual path that does not exist hides and disables the action even though the product
        // is installed.
        ProductDefaults.AutoScriptSem.PathPythonManual = "/no/such/folder/index.html";
        Presentation missing = Update(new OpenSemPythonManualAction(), "AutoScript SEM: Python Manual");
        assertFalse(missing.isVisible() || missing.isEnabled());
    }

    @Test
    void MenuTextsLoseOrShortenTheProductPrefix()
    {
        // With TEM not installed, "SEM: " is dropped entirely. With TEM installed, only the colon
        // goes, giving "AutoScript SEM Control Panel", so the two products' entries stay distinct.
        ProductDefaults.AutoScriptTem.Installed = false;
        assertEquals("AutoScript Control Panel", ProductDefaults.ReplaceSemProductName("AutoScript SEM: Control Panel"));
        ProductDefaults.AutoScriptTem.Installed = true;
        assertEquals("AutoScript SEM Control Panel", ProductDefaults.ReplaceSemProductName("AutoScript SEM: Control Panel"));
        // RemoveSemProductNamePrefix drops the whole "AutoScript SEM: " prefix whatever TEM's
        // state is.
        assertEquals("Python Manual", ProductDefaults.RemoveSemProductNamePrefix("AutoScript SEM: Python Manual"));
    }
}
