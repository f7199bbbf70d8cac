// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.vfs.VirtualFile;

public class FileDocumentManager
{
    private static final FileDocumentManager instance = new FileDocumentManager();

    public static FileDocumentManager getInstance()
    {
        return instance;
    }

    /**
     * The file a document was loaded from, or null for a document of no file.
     */
    public VirtualFile getFile(Document document)
    {
        return document instanceof EditorImpl editor ? editor.getFile() : null;
    }
}
