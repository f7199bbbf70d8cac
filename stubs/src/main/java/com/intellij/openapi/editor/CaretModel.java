// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.editor;

public interface CaretModel
{
    int getOffset();

    void moveToOffset(int offset);
}
