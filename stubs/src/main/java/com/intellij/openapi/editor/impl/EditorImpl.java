// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.ex.DocumentEx;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * An editor on a text area, which is its document and caret too; file is null for a console's
 * input editor.
 */
public class EditorImpl implements EditorEx, DocumentEx, CaretModel
{
    private final JTextArea textArea;
    private final VirtualFile file;

    public EditorImpl(VirtualFile file, String text)
    {
        this.file = file;
        this.textArea = new JTextArea(text);
        this.textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
    }

    public VirtualFile getFile()
    {
        return file;
    }

    @Override
    public JComponent getComponent()
    {
        return textArea;
    }

    @Override
    public DocumentEx getDocument()
    {
        return this;
    }

    @Override
    public CaretModel getCaretModel()
    {
        return this;
    }

    @Override
    public void insertString(int offset, CharSequence text)
    {
        // Needs no write action here; the IDE's documents throw on a change outside one.
        textArea.insert(text.toString(), offset);
    }

    @Override
    public String getText()
    {
        return textArea.getText();
    }

    @Override
    public int getOffset()
    {
        return textArea.getCaretPosition();
    }

    @Override
    public void moveToOffset(int offset)
    {
        textArea.setCaretPosition(offset);
    }
}
