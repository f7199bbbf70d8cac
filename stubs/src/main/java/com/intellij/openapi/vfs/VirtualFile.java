// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public class VirtualFile
{
    private final Path path;

    public VirtualFile(Path path)
    {
        this.path = path.toAbsolutePath();
    }

    public String getName()
    {
        return path.getFileName().toString();
    }

    public String getPath()
    {
        // Uses the OS separator; the IDE always uses '/'.
        return path.toString();
    }

    public Path toNioPath()
    {
        return path;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof VirtualFile file && file.path.equals(path);
    }

    @Override
    public int hashCode()
    {
        return path.hashCode();
    }
}
