/*
 * Provides shared helpers for the IDE plugin: reading an XML attribute, showing information and
 * error dialogs titled with ProductDefaults.MessageBoxTitle, and appending to a log file in the
 * temp folder. It also opens documents, URIs and executables. The open and run helpers report
 * failures through ErrorBox instead of throwing. ErrorBox uses the IDE's dialog when an action
 * event is given and a Swing dialog otherwise.
 */
package Common;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.ui.Messages;

import java.awt.Desktop;
import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JOptionPane;

import org.w3c.dom.Node;

public class Tools
{
	/**
	 * Its file handler is attached by the first Log call that succeeds.
	 */
	private static Logger logger = Logger.getLogger("MyLog");
	private static boolean loggingInitialized = false;

	/**
	 * Returns the attribute's value, or an empty string when the node has no attribute of that
	 * name.
	 */
	public static String GetNodeAttribute(Node node, String attributeName)
	{
		String value = "";
		Node xmlNode = node.getAttributes().getNamedItem(attributeName);
		if (xmlNode != null)
		{
			value = xmlNode.getNodeValue();
		}
		return value;
	}

	public static void MessageBox(String message)
	{
		JOptionPane.showMessageDialog(null, message, ProductDefaults.MessageBoxTitle, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * With an event, the dialog belongs to the event's project; without one, a parentless Swing
	 * error dialog is shown.
	 */
	public static void ErrorBox(String message, AnActionEvent e)
	{
		if (e != null)
		{
			Messages.showMessageDialog(e.getProject(), message, ProductDefaults.MessageBoxTitle, Messages.getErrorIcon());
		}
		else
		{
			JOptionPane.showMessageDialog(null, message, ProductDefaults.MessageBoxTitle, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Attaches the file handler lazily under the class lock. If setup fails, this message is not
	 * logged and the flag stays false, so the next call tries again and may show another failure
	 * box.
	 */
	public static synchronized void Log(String s)
	{
		if (!loggingInitialized)
		{
			// Initialize logging to the user's %temp%, which should be writable
			try
			{
				// The true flag opens the file in append mode, keeping earlier entries.
				FileHandler fh = new FileHandler(System.getenv("TEMP") + "\\AutoScript.BrowserPlugin.log", true);
				logger.addHandler(fh);

				// Configure the log as a plain text file without header and footer information
				System.setProperty("java.util.logging.SimpleFormatter.format", "%1$tF %1$tT %5$s%6$s%n");
				// The pattern set above writes the date, time, message and any thrown text on one
				// line per record; the property applies to the whole process.
				SimpleFormatter formatterTxt = new SimpleFormatter();
				fh.setFormatter(formatterTxt);
			}
			catch (Exception exc)
			{
				MessageBox("Failed to initialize logger.\r\n" + exc.toString());
				return;
			}

			loggingInitialized = true;
		}

		logger.info(s);
	}

	/**
	 * A missing file produces a dialog saying product components are missing, and no attempt is
	 * made to open it.
	 */
	public static void OpenDocument(File path, AnActionEvent e)
	{
		if (!path.exists())
		{
			ErrorBox("Document not found: " + path.getAbsolutePath() + ".\r\nSome of the product components are missing.", e);
			return;
		}

		try
		{
			// Open with the default application
			Desktop.getDesktop().open(path);
		}
		catch (Exception exc)
		{
			ErrorBox("Error opening " + path.getAbsolutePath() + ".", e);
		}
	}

	/**
	 * Does nothing when the desktop API is unsupported. The file is not checked for existence, and
	 * a browse failure goes to a parentless error dialog.
	 */
	public static void OpenURI(File path)
	{
		if (!Desktop.isDesktopSupported())
		{
			return;
		}

		try
		{
			// Open in default browser
			Desktop.getDesktop().browse(path.toURI());
		}
		catch (Exception exc)
		{
			ErrorBox("Error opening " + path.getAbsolutePath() + ".", null);
		}
	}

	/**
	 * Starts the program without waiting for it. A null directory leaves the child in this
	 * process's working directory. Arguments 'a b' reach the program as one argument, while an
	 * error shows the command as path "a b".
	 */
	public static void RunExecutable(File path, String arguments, String directory, AnActionEvent e)
	{
		if (!path.exists())
		{
			ErrorBox("File not found: " + path.getAbsolutePath() + ".\r\nSome of the product components are missing.", e);
			return;
		}

		String command = path.getAbsolutePath();
		if (arguments != null)
		{
			// Quote arguments that contain spaces, in the command line that an error shows
			if (arguments.contains(" "))
			{
				command += " \"" + arguments + "\"";
			}
			else
			{
				command += " " + arguments;
			}
		}

		try
		{
			File workingDirectory = null;
			if (directory != null)
			{
				workingDirectory = new File(directory);
			}

			// The program and its argument go as separate words, so that spaces in either stay
			// within the word.
			String[] words = arguments != null ? new String[] { path.getAbsolutePath(), arguments } : new String[] { path.getAbsolutePath() };
			Runtime.getRuntime().exec(words, null, workingDirectory);
		}
		catch (Exception exc)
		{
			ErrorBox("Error executing " + command, e);
		}
	}
}
