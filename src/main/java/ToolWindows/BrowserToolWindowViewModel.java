/*
 * Supplies the browser window with parsed API definitions and carries out its commands. The
 * definitions are XML files found in two product data directories. They are parsed, expanded and
 * kept in a static list shared by every instance. Text goes to the caret of the selected text
 * editor or of one Python console, each time inside a write command action. Documentation requests
 * hand a file to a helper that opens it.
 */
package ToolWindows;

import Common.ProductDefaults;
import Common.Tools;

import IxlaTia.ApplicationNode;
import IxlaTia.IdlParser;

import com.google.common.collect.Lists;
import com.intellij.execution.ExecutionHelper;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.ui.ExecutionConsole;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.ex.DocumentEx;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.util.NotNullFunction;
import com.jetbrains.python.console.PyCodeExecutor;
import com.jetbrains.python.console.PythonConsoleToolWindow;
import com.jetbrains.python.console.PythonConsoleView;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BrowserToolWindowViewModel {
    private Project project;
    /**
     * Static cache shared across projects. While it is null, each GetApplicationNodes call tries
     * parsing again.
     */
    private static List<ApplicationNode> apiNodes = null;

    BrowserToolWindowViewModel(Project project) {
        this.project = project;
    }

    public List<ApplicationNode> GetApplicationNodes() {
        // Lazy parse. The result can still be null after the attempt, and callers must handle
        // that.
        if (apiNodes == null) {
            ParseIdls();
        }
        return apiNodes;
    }

    public void CommandInsertText(String text, boolean toConsole) {
        if (toConsole) {
            InsertTextToConsole(text);
        } else {
            InsertTextToEditor(text);
        }
    }

    public void CommandOpenDocumentation(String documentationUriStr) {
        // The location string is wrapped as a File before it is passed to the opener.
        Tools.OpenURI(new File(documentationUriStr));
    }

    private void ParseIdls() {
        IdlParser parser = new IdlParser();
        ArrayList<String> apiPaths;

        try {
            apiPaths = SearchForIdls();
            apiNodes = parser.Parse(apiPaths);

            if (apiNodes != null) {
                // Each parsed root is replaced in place by its expanded form, which is why the
                // loop uses set by index.
                for (int i = 0; i < apiNodes.size(); i++) {
                    apiNodes.set(i, parser.Expand(apiNodes.get(i)));
                }
            }
        }
        catch (Exception e) {
            // Any failure in searching, parsing or expanding is swallowed. If the cache is still
            // null, the window keeps its "not loaded" label.
            return;
        }
    }

    private ArrayList<String> SearchForIdls() {
        ArrayList<String> apiPaths = new ArrayList<String>();
        // TODO remove hardcoded paths
        String apiDir = ProductDefaults.AutoScriptSem.DataDirectory + "\\ApiDefinitions";
        // Both directories fill one list, AutoScriptSem first and then AutoScriptTem, so the
        // parsed roots follow that order.
        ScanDirectoryForIdls(apiDir, apiPaths);
        apiDir = ProductDefaults.AutoScriptTem.DataDirectory + "\\ApiDefinitions";
        ScanDirectoryForIdls(apiDir, apiPaths);
        return apiPaths;
    }

    private void ScanDirectoryForIdls(String apiDir, ArrayList<String> apiPaths) {
        File dir = new File(apiDir);
        // A missing directory adds nothing. listFiles also returns null for a non-directory or on
        // an I/O error, which is handled next.
        if (dir.exists() == false) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file: files) {
            String file_path = file.getAbsolutePath();
            // Only a case-sensitive ".xml" suffix counts, and subdirectories are not searched.
            if (file_path.endsWith(".xml")) {
                apiPaths.add(file_path);
            }
        }
    }

    /**
     * If the Python console tool window is visible, the result is its selected console only.
     * Otherwise it is the running consoles whose console is a PyCodeExecutor with a live process.
     * If none are running and the tool window exists, it is all of that window's consoles. The
     * result can be empty.
     */
    private Collection<RunContentDescriptor> GetConsoles(Project project) {
        PythonConsoleToolWindow consoleToolWindow = PythonConsoleToolWindow.getInstance(project);
        boolean consoleToolWindowActive = consoleToolWindow != null && consoleToolWindow.getToolWindow().isVisible();

        if (consoleToolWindowActive) {
            // take only descriptor for console that is currently on screen
            RunContentDescriptor descriptor = consoleToolWindow.getSelectedContentDescriptor();
            return descriptor != null ? Lists.newArrayList(descriptor) : Lists.newArrayList();
        } else {
            // Try to find running Python consoles
            Collection<RunContentDescriptor> descriptors = ExecutionHelper.findRunningConsole(project, new NotNullFunction<RunContentDescriptor, Boolean>() {
                @NotNull
                public Boolean fun(RunContentDescriptor dom) {
                    return dom.getExecutionConsole() instanceof PyCodeExecutor &&
                            isConsoleAlive(dom);
                }
            });
            if (descriptors.isEmpty() && consoleToolWindow != null) {
                // if no running console was found, consider all consoles of the tool window
                return consoleToolWindow.getConsoleContentDescriptors();
            } else {
                return descriptors;
            }
        }
    }


    private boolean isConsoleAlive(RunContentDescriptor descriptor) {
        ProcessHandler processHandler = descriptor.getProcessHandler();
        // A descriptor with no process handler counts as not alive.
        return processHandler != null && !processHandler.isProcessTerminated();
    }


    private void InsertTextToEditor(final String text) {
        FileEditorManager fileEditorManager = FileEditorManager.getInstance(project);
        Editor editor = fileEditorManager.getSelectedTextEditor();
        // With no selected text editor, nothing is inserted.
        if (editor == null) return;

        // The offset is read before the write, so the text lands where the caret was when the
        // request was made.
        final int caretPos = editor.getCaretModel().getOffset();
        final Document doc = editor.getDocument();
        // Document changes must run inside a write command action, and this also makes the insert
        // one undoable command.
        WriteCommandAction.runWriteCommandAction(project, new Runnable() {
            @Override
            public void run() {
                doc.insertString(caretPos, text);
            }
        });
        // Move the caret to the proper offset and open the file (meaning bring that file tab into focus)
        editor.getCaretModel().moveToOffset(caretPos + text.length());
        // The caret moves past the insert, for example offset 10 plus 5 characters gives 15.
        // Opening the document's file then brings its tab into focus.
        fileEditorManager.openFile(FileDocumentManager.getInstance().getFile(editor.getDocument()), true);
    }


    private void InsertTextToConsole(String text) {
        Collection<RunContentDescriptor> descriptors = GetConsoles(project);
        // Descriptors whose console is not a PythonConsoleView are skipped. The first one that is
        // receives the text, and the loop then stops.
        for (RunContentDescriptor descriptor : descriptors) {
            ExecutionConsole executionConsole = descriptor.getExecutionConsole();
            if (!(executionConsole instanceof PythonConsoleView)) continue;
            PythonConsoleView pythonConsoleView = (PythonConsoleView)executionConsole;
            final DocumentEx document = pythonConsoleView.getConsoleEditor().getDocument();
            // Uses the caret of the console's input editor, so the text goes into the pending
            // input line.
            final int caretPos = pythonConsoleView.getConsoleEditor().getCaretModel().getOffset();
            WriteCommandAction.runWriteCommandAction(project, new Runnable() {
                @Override
                public void run() {
                    document.insertString(caretPos, text);
                }
            });
            // Same arithmetic as in the editor case: the new caret offset is the old offset plus
            // the text length.
            pythonConsoleView.getConsoleEditor().getCaretModel().moveToOffset(caretPos + text.length());
            break;
        }
    }
}
