// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.Document;

public interface DocumentEx extends Document
{
}
