/*
 * Lets the user stop, pause and resume a running Python script from the IDE by exchanging empty
 * signal files with the script. The files sit in a shared "AutoScript" folder under the system
 * temp directory, each named after its signal type and the script's process id. Initialize
 * subscribes to run events so the service tracks the latest Python process and resets State when
 * that process ends. Stop and PauseOrResume move State through a small state machine and write
 * request files. Pause and resume also start a background thread that waits for the script's
 * matching acceptance file and then sets the target state.
 */
package Services;

import Common.DirectoryTools;
import Common.Enums.ExecutionState;
import Common.Enums.SignalType;
import Common.Tools;

import com.intellij.execution.ExecutionListener;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.util.messages.MessageBusConnection;
import com.jetbrains.python.run.PythonProcessHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.function.BiPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;

@Service(Service.Level.PROJECT)
public final class ScriptExecutionService
{
    /**
     * Written without the lock by the command methods, the run-event callbacks and watcher
     * threads.
     */
    public ExecutionState State = ExecutionState.Stopped;

    private Project project;
    /**
     * The latest Python process, or null when none is tracked; the command paths call pid() on it,
     * so it must be set whenever State is not Stopped.
     */
    private Process pythonProcess;
    private MessageBusConnection connection;
    /**
     * The pending wait's watcher, or null when there is none; it is read and replaced only under
     * lock.
     */
    private WatchService signalDirectoryWatchService = null;

    private boolean isInitialized = false;
    /**
     * Set by the first Stop or PauseOrResume after Initialize and never cleared, so from then on
     * every tracked termination closes the watcher and sweeps orphan files.
     */
    private boolean isFeatureUsedAtAll = false;
    private Object lock = new Object();

    private boolean isLoggingEnabled = false;

    /**
     * The folder is shared across projects, so file names carry the process id to tell scripts
     * apart.
     */
    private static final Path signalDirectoryPath = Paths.get(System.getProperty("java.io.tmpdir"), "AutoScript");


    public ScriptExecutionService(Project project)
    {
        Log("[ScriptExecutionService] Service created");
        this.project = project;
    }

    public void Initialize()
    {
        Log("[ScriptExecutionService] Initializing");

        // Repeat calls return here, so the run listener is subscribed only once.
        if(isInitialized)
        {
            return;
        }

        InitializeMessageBusConnection();

        isInitialized = true;
    }

    public void Stop()
    {
        Log("[ScriptExecutionService] Stop requested");

        if(!isInitialized)
        {
            return;
        }

        isFeatureUsedAtAll = true;

        // In Running, a StopRequest file is written but no watcher is started, so State stays
        // StopRequested until the process ends. A second Stop in that state deletes the request
        // and goes back to Running. Any other state is ignored.
        if(State == ExecutionState.Running)
        {
            CreateSignalFile(SignalType.StopRequest);
            State = ExecutionState.StopRequested;
        } else if (State == ExecutionState.StopRequested) {
            CancelRequest(SignalType.StopRequest, ExecutionState.Running);
            StopSignalDirectoryWatchService();
        }
    }

    public void PauseOrResume()
    {
        Log("[ScriptExecutionService] Pause or resume requested");

        if (!isInitialized)
        {
            return;
        }

        isFeatureUsedAtAll = true;

        // Running starts a pause, and a second press while the pause is pending cancels it and
        // drops its wait. Paused starts a resume. ResumeRequested, StopRequested and Stopped are
        // ignored.
        if (State == ExecutionState.Running)
        {
            PauseAsync();
        }
        else if (State == ExecutionState.PauseRequested)
        {
            CancelRequest(SignalType.PauseRequest, ExecutionState.Running);
            StopSignalDirectoryWatchService();
        }
        else if (State == ExecutionState.Paused)
        {
            ResumeAsync();
        }
    }

    /**
     * The requested state is set and the watch is set up before the request file is created, so
     * the script's acceptance file is not missed and the watcher's state is not overwritten.
     */
    private void PauseAsync()
    {
        State = ExecutionState.PauseRequested;
        WaitForSignalAsync(SignalType.PauseAccepted, ExecutionState.Paused);
        CreateSignalFile(SignalType.PauseRequest);
    }

    private void ResumeAsync()
    {
        State = ExecutionState.ResumeRequested;
        WaitForSignalAsync(SignalType.ResumeAccepted, ExecutionState.Running);
        CreateSignalFile(SignalType.ResumeRequest);
    }

    private void CancelRequest(SignalType requestType, ExecutionState targetState) {
        // deleteIfExists in DeleteSignalFile makes a request file that is already gone harmless;
        // State changes even when deletion fails.
        DeleteSignalFile(requestType, pythonProcess.pid());
        State = targetState;
    }

    private void OnPythonProcessStarted(Process pythonProcess)
    {
        Log("[ScriptExecutionService] OnPythonProcessStarted");

        // Each new Python process replaces the tracked one, even if another is still running, and
        // State restarts at Running.
        State = ExecutionState.Running;
        this.pythonProcess = pythonProcess;
    }

    private void OnPythonProcessTerminated()
    {
        Log("[ScriptExecutionService] OnPythonProcessTerminated");

        if (isFeatureUsedAtAll) {
            StopSignalDirectoryWatchService();
            CleanUpOrphanSignalFiles();
        }

        State = ExecutionState.Stopped;
        pythonProcess = null;
    }

    private void StopSignalDirectoryWatchService()
    {
        synchronized (lock)
        {
            // Null when no wait is pending or the wait was already stopped, so repeat calls do
            // nothing.
            if (signalDirectoryWatchService == null)
            {
                return;
            }

            try
            {
                Tools.Log("[ScriptExecutionService] Stopping SignalDirectoryWatchService");
                signalDirectoryWatchService.close();
                signalDirectoryWatchService = null;

            } catch (IOException e)
            {
            }
        }
    }

    /**
     * The pid is read and the watch is set up now, on the calling thread, so the watcher stays
     * tied to this process even if pythonProcess changes later, and sees every file created after
     * this returns.
     */
    private void WaitForSignalAsync(SignalType signalType, ExecutionState targetState) {
        // pythonProcess must be set here, since pid() is called on it directly.
        long pid = pythonProcess.pid();
        WatchService watchService;

        try
        {
            // The field holds only the most recent watcher, so a new wait closes and replaces any
            // earlier one, and stopping closes the latest.
            synchronized (lock)
            {
                // Java monitors are reentrant, so this nested call takes the same lock without
                // blocking.
                StopSignalDirectoryWatchService();
                DirectoryTools.EnsureDirectoryExists(signalDirectoryPath);
                watchService = FileSystems.getDefault().newWatchService();
                signalDirectoryWatchService = watchService;
                // Only creations are reported, and only those after registration, so a file
                // already present is never seen by this wait.
                signalDirectoryPath.register(watchService, StandardWatchEventKinds.ENTRY_CREATE);
            }
        }
        catch (IOException e)
        {
            // No thread starts, so State keeps the requested value the caller set until another
            // command changes it.
            Log("[ScriptExecutionService][WaitForSignalAsync] IOException");
            StopSignalDirectoryWatchService();
            return;
        }

        Thread thread = new Thread(() ->
        {
            WaitForSignalThread(signalType, targetState, pid, watchService);
        });

        thread.start();
    }

    private void WaitForSignalThread(SignalType signalType, ExecutionState targetState, long pid, WatchService watchService)
    {
        Log("[ScriptExecutionService][WaitForSignalFileThread] Waiting for signal " + signalType);

        WatchKey watchKey = null;
        try
        {
            // The loop repeats while reset succeeds; reset fails once the key is cancelled or its
            // directory can no longer be watched, which ends the thread with State unchanged.
            do
            {
                // take blocks until an event arrives; closing the service wakes it with
                // ClosedWatchServiceException, which is how a cancel or a newer wait ends this
                // thread.
                watchKey = watchService.take();
                for (WatchEvent<?> watchEvent : watchKey.pollEvents())
                {
                    Path path = (Path)watchEvent.context();
                    String signalFileName = path.getFileName().toString();
                    Log("[ScriptExecutionService][WaitForSignalFileThread] Detected signal " + signalFileName);

                    // Other signals are skipped, including the request file this service creates
                    // right after the watch is set up.
                    if (!IsSignalFileName(signalFileName, signalType))
                    {
                        continue;
                    }

                    // The name already matched "<type>_<digits>.txt", so the first digit run is
                    // the pid, e.g. "PauseAccepted_4312.txt" gives 4312.
                    long processId = ExtractProcessIdFromSignalFileName(signalFileName);

                    // Files for another process, such as an earlier script, are ignored.
                    if (processId != pid)
                    {
                        continue;
                    }

                    Log("[ScriptExecutionService][WaitForSignalFileThread] Detected awaited signal, new state is " + targetState);
                    State = targetState;
                    return;
                }
            } while (watchKey.reset());
        }
        catch (InterruptedException e)
        {
            Log("[ScriptExecutionService][WaitForSignalFileThread] InterruptedException");
        }
        catch (ClosedWatchServiceException e)
        {
            // Raised when StopSignalDirectoryWatchService or a newer wait closes this service;
            // State is left as it was.
            Log("[ScriptExecutionService][WaitForSignalFileThread] ClosedWatchServiceException");
        }
        finally
        {
            // Every exit path closes this wait's own service, including the path where the awaited
            // signal arrived; a newer wait's service, which the field may already hold, stays open.
            try
            {
                watchService.close();
            } catch (IOException e)
            {
            }
            Log("[ScriptExecutionService][WaitForSignalFileThread] Finished");
        }
    }

    private void InitializeMessageBusConnection() {
        connection = project.getMessageBus().connect();

        connection.subscribe(ExecutionManager.EXECUTION_TOPIC, new ExecutionListener()
        {
            @Override
            public void processStarted(@NotNull String executorId, @NotNull ExecutionEnvironment env, @NotNull ProcessHandler handler)
            {
                ExecutionListener.super.processStarted(executorId, env, handler);
                // Only Python run handlers are tracked; other run configurations pass through.
                if(handler instanceof PythonProcessHandler pythonProcessHandler)
                {
                    OnPythonProcessStarted(pythonProcessHandler.getProcess());
                }
            }

            @Override
            public void processTerminated(@NotNull String executorId, @NotNull ExecutionEnvironment env, @NotNull ProcessHandler handler, int exitCode)
            {
                ExecutionListener.super.processTerminated(executorId, env, handler, exitCode);
                // Only the end of the tracked script resets it; an older script may end while a
                // newer one runs.
                if (handler instanceof PythonProcessHandler pythonProcessHandler && pythonProcessHandler.getProcess() == pythonProcess)
                {
                    OnPythonProcessTerminated();
                }
            }
        });
    }

    private void DeleteSignalFile(SignalType signalType, long pid)
    {
        try
        {
            Path destinationFilePath = GetSignalFilePath(signalType, pid);
            // A missing file is not an error; other I/O failures only show a warning dialog.
            Files.deleteIfExists(destinationFilePath);
        } catch (IOException e1)
        {
            JOptionPane.showMessageDialog(null, GetWarningDialogMessage(e1.getMessage()));
        }
    }
    private void CreateSignalFile(SignalType signalType) {
        // The folder may not exist yet.
        DirectoryTools.EnsureDirectoryExists(signalDirectoryPath);

        try
        {
            Path destinationFilePath = GetSignalFilePath(signalType, pythonProcess.pid());
            File destinationFile = destinationFilePath.toFile();
            // createNewFile returns false for an existing file and that result is ignored, so a
            // leftover request with the same name counts as success.
            destinationFile.createNewFile();

        } catch (IOException e)
        {
            // On failure the user may abort the script, and choosing OK destroys the process;
            // either way the caller still sets its requested state.
            int result = JOptionPane.showConfirmDialog(null, GetConfirmationDialogMessage(signalType, e.getMessage()));
            if (result == JOptionPane.OK_OPTION)
            {
                pythonProcess.destroy();
            }
        }
    }
    private void CleanUpOrphanSignalFiles()
    {
        Log("[ScriptExecutionService][CleanUpOrphanSignalFiles]");

        if (Files.notExists(signalDirectoryPath))
        {
            return;
        }

        // One snapshot of running processes is taken before the scan and checked for each file.
        ProcessHandle[] processes = ProcessHandle.allProcesses().toArray(ProcessHandle[]::new);

        try
        {
            var signalFiles = FindAllSignalFiles();

            for(var signalFile : signalFiles)
            {
                String fileName = signalFile.getFileName().toString();
                long pid = ExtractProcessIdFromSignalFileName(fileName);

                if(pid == -1)
                {
                    continue;
                }

                // Files whose pid belongs to a live process, such as another running script, are
                // kept; only files of vanished processes are deleted.
                boolean processExists = Arrays.stream(processes).anyMatch(process -> process.pid() == pid);
                if(processExists)
                {
                    continue;
                }

                Log("[ScriptExecutionService][CleanUpOrphanSignalFiles] Deleting " + signalFile);
                File file = new File(signalFile.toString());
                // The delete result is ignored, so a file that cannot be removed stays for a later
                // sweep.
                file.delete();
            }
        } catch (IOException e)
        {
            JOptionPane.showMessageDialog(null, GetWarningDialogMessage(e.getMessage()));
        }
    }

    private int ExtractProcessIdFromSignalFileName(String fileName)
    {
        // Takes the first run of digits; a run too large for an int makes parseInt throw
        // NumberFormatException.
        String pattern = "\\d+";

        Matcher matcher = Pattern.compile(pattern).matcher(fileName);

        if (!matcher.find())
        {
            return -1;
        }

        String processIdAsString = matcher.group();
        return Integer.parseInt(processIdAsString);
    }

    private Path[] FindAllSignalFiles() throws IOException
    {
        BiPredicate<Path, BasicFileAttributes> fileNameMatcher = (path, fileAttr) -> {
            var fileName = path.toFile().getName();
            return IsAnySignalFileName(fileName);
        };

        // Depth 1 covers only the folder's direct entries; the folder itself is also visited, but
        // its name matches no signal pattern.
        Stream<Path> filesStream = Files.find(signalDirectoryPath, 1, fileNameMatcher);

        return filesStream.toArray(Path[]::new);
    }

    private boolean IsSignalFileName(String fileName, SignalType signalType)
    {
        // The whole name must match, e.g. "StopRequest_4312.txt" for StopRequest, so names come
        // from the enum constant names and must agree with GetSignalFileName.
        String pattern = signalType.name() + "_\\d+\\.txt";
        return fileName.matches(pattern);
    }

    private boolean IsAnySignalFileName(String fileName)
    {
        // A SignalType missing from this list would never be matched, and so its files would never
        // be cleaned up.
        return IsSignalFileName(fileName, SignalType.StopRequest) ||
               IsSignalFileName(fileName, SignalType.PauseRequest) ||
               IsSignalFileName(fileName, SignalType.PauseAccepted) ||
               IsSignalFileName(fileName, SignalType.ResumeRequest) ||
               IsSignalFileName(fileName, SignalType.ResumeAccepted);
    }

    private String GetSignalFileName(SignalType signalType, long processId)
    {
        // Produces names such as "ResumeRequest_4312.txt", the form IsSignalFileName matches.
        return signalType.name() + "_" + processId + ".txt";
    }
    private Path GetSignalFilePath(SignalType signalType, long processId)
    {
        String signalFileName = GetSignalFileName(signalType, processId);
        return Paths.get(signalDirectoryPath.toString(), signalFileName);
    }

    private String GetConfirmationDialogMessage(SignalType signalType, String details) {
        return "The \"" + signalType.name() + "\" operation failed." + System.lineSeparator() +
               System.lineSeparator() +
               "Details: " + System.lineSeparator() + details + System.lineSeparator() +
               System.lineSeparator() +
               "Would you like to abort the script?";
    }

    private String GetWarningDialogMessage(String details)
    {
        return "Warning: Graceful stop/pause operation failed." + System.lineSeparator() +
               "It is recommended to restart PyCharm IDE." + System.lineSeparator() +
               System.lineSeparator() +
               "Details: " + System.lineSeparator() + details;
    }

    private void Log(String message)
    {
        // Messages appear only when isLoggingEnabled is true; StopSignalDirectoryWatchService
        // calls Tools.Log directly and bypasses this check.
        if (isLoggingEnabled)
        {
            Tools.Log(message);
        }
    }
}
