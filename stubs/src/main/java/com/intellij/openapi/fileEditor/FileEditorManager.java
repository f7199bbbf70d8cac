// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The project's open files, one editor tab each.
 */
@Service(Service.Level.PROJECT)
public final class FileEditorManager
{
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<EditorImpl> editors = new ArrayList<>();

    public static FileEditorManager getInstance(Project project)
    {
        return project.getService(FileEditorManager.class);
    }

    public JComponent getComponent()
    {
        return tabs;
    }

    public Editor getSelectedTextEditor()
    {
        int index = tabs.getSelectedIndex();
        return index < 0 ? null : editors.get(index);
    }

    /**
     * Opens the file in a new tab unless it has one already, and brings its tab forward.
     */
    public void openFile(VirtualFile file, boolean focusEditor)
    {
        int index = 0;
        while (index < editors.size() && !file.equals(editors.get(index).getFile()))
        {
            index++;
        }
        if (index == editors.size())
        {
            try
            {
                editors.add(new EditorImpl(file, Files.readString(file.toNioPath())));
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
            tabs.addTab(file.getName(), new JScrollPane(editors.get(index).getComponent()));
        }
        tabs.setSelectedIndex(index);
        if (focusEditor)
        {
            editors.get(index).getComponent().requestFocusInWindow();
        }
    }
}
