/*
 * Exercises ScriptExecutionService, which the post-startup activity sets up, on a real sleep
 * process that is wrapped in a PythonProcessHandler and announced on the project's execution
 * topic. Pressing stop or pause/resume runs update and then actionPerformed. The service writes
 * request files named Type_pid.txt into a temporary AutoScript folder, and the tests play the
 * script's part by creating the Accepted files. After each test the process is killed and its
 * termination is published.
 */
package Services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Actions.PauseAndResumeRequestAction;
import Actions.StopRequestAction;

import Common.Enums.ExecutionState;

import Extensions.PostStartupActivity;

import com.intellij.execution.ExecutionListener;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.Project;
import com.jetbrains.python.run.PythonProcessHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The execution service as the startup activity initializes it, following a real child process
 * that the test publishes on the execution topic as the IDE does.
 */
class ScriptExecutionTest
{
    /**
     * The tests assume this is the folder the service writes its signal files to.
     */
    static final Path signalDirectory = Path.of(System.getProperty("java.io.tmpdir"), "AutoScript");

    /**
     * The project is rooted at the temp folder, and its message bus and services feed every field
     * below. JUnit makes a new instance per test by default, so each test gets its own fields.
     */
    Project project = new Project(System.getProperty("java.io.tmpdir"));
    ScriptExecutionService service;
    /**
     * The state is read straight after publishing and pressing, which relies on the synchronous
     * publisher delivering each call before it returns.
     */
    ExecutionListener publisher = project.getMessageBus().syncPublisher(ExecutionManager.EXECUTION_TOPIC);
    ExecutionEnvironment environment = new ExecutionEnvironment();
    StopRequestAction stop = new StopRequestAction();
    PauseAndResumeRequestAction pauseOrResume = new PauseAndResumeRequestAction();
    Process script;
    PythonProcessHandler handler;

    @BeforeEach
    void StartScript() throws Exception
    {
        // The activity runs before getService so that the service is already set up when
        // processStarted is published.
        new PostStartupActivity().runActivity(project);
        service = project.getService(ScriptExecutionService.class);
        // The first pause finds no signal folder: the service creates it
        if (Files.exists(signalDirectory))
        {
            // Files.delete fails on a folder that still has files, so the files are removed first.
            try (var files = Files.list(signalDirectory))
            {
                for (Path file : files.toList())
                {
                    Files.delete(file);
                }
            }
            Files.delete(signalDirectory);
        }
        // A 60-second sleep outlasts every test and gives a live pid, which names this script's
        // signal files.
        script = new ProcessBuilder("sleep", "60").start();
        handler = new PythonProcessHandler(script);
        publisher.processStarted("Run", environment, handler);
    }

    @AfterEach
    void EndScript() throws Exception
    {
        script.destroy();
        // The exit code from waitFor is passed on, as the IDE would report it.
        publisher.processTerminated("Run", environment, handler, script.waitFor());
    }

    Path SignalFile(String signalType)
    {
        // For example, pid 4242 and "StopRequest" give AutoScript/StopRequest_4242.txt.
        return signalDirectory.resolve(signalType + "_" + script.pid() + ".txt");
    }

    /**
     * update runs first, as the IDE always calls it before actionPerformed. Both events share the
     * one presentation.
     */
    void Press(AnAction action)
    {
        Presentation presentation = new Presentation("");
        action.update(new AnActionEvent(project, presentation));
        action.actionPerformed(new AnActionEvent(project, presentation));
    }

    /**
     * Answers at once, as a quick script does, and waits for the state.
     */
    void AnswerAndAwait(String signalType, ExecutionState state) throws Exception
    {
        Files.createFile(SignalFile(signalType));
        // Polls up to 50 times at 100 ms, about five seconds, because the service notices the
        // Accepted file asynchronously. On a timeout the assertion reports the last state seen.
        for (int i = 0; i < 50 && service.State != state; i++)
        {
            Thread.sleep(100);
        }
        assertEquals(state, service.State);
    }

    @Test
    void StopRequestIsCreatedAndWithdrawn()
    {
        assertEquals(ExecutionState.Running, service.State);
        // Pressing once creates the request file. Pressing again while StopRequested deletes it
        // and returns to Running.
        Press(stop);
        assertEquals(ExecutionState.StopRequested, service.State);
        assertTrue(Files.exists(SignalFile("StopRequest")));

        Press(stop);
        assertEquals(ExecutionState.Running, service.State);
        assertFalse(Files.exists(SignalFile("StopRequest")));
    }

    @Test
    void PauseWaitsForTheScriptAndSoDoesResume() throws Exception
    {
        // Pause first goes to PauseRequested and only becomes Paused once a PauseAccepted file
        // appears. Resume follows the same steps through ResumeRequested.
        Press(pauseOrResume);
        assertEquals(ExecutionState.PauseRequested, service.State);
        assertTrue(Files.exists(SignalFile("PauseRequest")));
        AnswerAndAwait("PauseAccepted", ExecutionState.Paused);

        Press(pauseOrResume);
        assertEquals(ExecutionState.ResumeRequested, service.State);
        assertTrue(Files.exists(SignalFile("ResumeRequest")));
        AnswerAndAwait("ResumeAccepted", ExecutionState.Running);
    }

    @Test
    void PauseRequestIsWithdrawnBySecondPress()
    {
        // The second press arrives while the state is still PauseRequested, which withdraws the
        // request instead of resuming.
        Press(pauseOrResume);
        Press(pauseOrResume);
        assertEquals(ExecutionState.Running, service.State);
        assertFalse(Files.exists(SignalFile("PauseRequest")));
    }

    @Test
    void EndOfScriptDeletesSignalFilesOfEndedProcesses() throws Exception
    {
        Press(stop);
        // A file named after this JVM's own pid, a process that is still alive, shows that the
        // cleanup decides by whether the process lives, not by the file name pattern.
        Path liveProcessFile = signalDirectory.resolve("PauseRequest_" + ProcessHandle.current().pid() + ".txt");
        // createFile throws if a file already exists, so any file left by an earlier run is
        // removed first.
        Files.deleteIfExists(liveProcessFile);
        Files.createFile(liveProcessFile);

        script.destroy();
        publisher.processTerminated("Run", environment, handler, script.waitFor());
        assertEquals(ExecutionState.Stopped, service.State);
        assertFalse(Files.exists(SignalFile("StopRequest")));
        assertTrue(Files.exists(liveProcessFile), "the file of a process that still runs stays");
        Files.delete(liveProcessFile);
    }

    @Test
    void EndOfAnOlderScriptLeavesTheNewerOneTracked() throws Exception
    {
        // A second script starts while the first is still tracked. Ending the older one must
        // neither reset the state nor move the tracked pid back.
        Process older = script;
        PythonProcessHandler olderHandler = handler;
        script = new ProcessBuilder("sleep", "60").start();
        handler = new PythonProcessHandler(script);
        publisher.processStarted("Run", environment, handler);

        older.destroy();
        publisher.processTerminated("Run", environment, olderHandler, older.waitFor());
        assertEquals(ExecutionState.Running, service.State);
        Press(stop);
        // SignalFile now uses the newer script's pid.
        assertTrue(Files.exists(SignalFile("StopRequest")), "the newer script is asked to stop");
    }

    @Test
    void ButtonsFollowTheState()
    {
        // state: Stop enabled, Pause enabled, Pause text
        List<Object[]> expected = List.of(
            new Object[] { ExecutionState.Stopped, false, false, "Request Pause" },
            new Object[] { ExecutionState.Running, true, true, "Request Pause" },
            new Object[] { ExecutionState.StopRequested, true, false, "Request Pause" },
            new Object[] { ExecutionState.PauseRequested, false, true, "Pausing the script. Press again to cancel the pause request." },
            new Object[] { ExecutionState.Paused, false, true, "Request Resume" },
            new Object[] { ExecutionState.ResumeRequested, false, false, "Resuming the script. Press again to cancel the resume request." });
        for (Object[] row : expected)
        {
            // Setting the state directly, without any request files, tests only how update maps
            // each state to enabled flags and text.
            service.State = (ExecutionState)row[0];
            Presentation stopPresentation = new Presentation("Request Stop");
            stop.update(new AnActionEvent(project, stopPresentation));
            Presentation pausePresentation = new Presentation("Request Pause");
            pauseOrResume.update(new AnActionEvent(project, pausePresentation));

            assertEquals(row[1], stopPresentation.isEnabled(), row[0] + ": Stop enabled");
            // Stop's text changes only in StopRequested; in every other state it stays "Request
            // Stop".
            assertEquals(row[0] == ExecutionState.StopRequested ? "Stopping the script. Press again to cancel the stop request." : "Request Stop", stopPresentation.getText());
            assertEquals(row[2], pausePresentation.isEnabled(), row[0] + ": Pause enabled");
            assertEquals(row[3], pausePresentation.getText());
        }
    }
}
