/*
 * Creates the directory, with any missing parent directories, when the given path does not yet
 * exist.
 */
package Common;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class DirectoryTools
{
	public static void EnsureDirectoryExists(Path path)
	{
		if (Files.notExists(path))
		{
			File file = path.toFile();
			file.mkdirs();
		}
	}
}
