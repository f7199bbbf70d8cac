// Stand-in for the IDE (IntelliJ Platform with its Python plug-in), which no registry serves: a small
// host program that loads the plug-in from META-INF/plugin.xml the way the IDE does and shows its parts.
package IdeHost;

import com.intellij.execution.ExecutionListener;
import com.intellij.execution.ExecutionManager;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.ui.content.Content;
import com.jetbrains.python.console.PythonConsoleToolWindow;
import com.jetbrains.python.run.PythonProcessHandler;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Started with a project folder: opens the project, runs the plug-in's post-startup activities and
 * shows one window with the plug-in's tool windows, menus and run-toolbar buttons, an editor on the
 * project's Python files, the Python console and a Run command that runs the selected file.
 */
public class IdeHost
{
    /**
     * A button or menu item that shows an action: it starts each update from the plugin.xml text.
     */
    record ActionItem(AbstractButton button, AnAction action, String text, boolean toolbar) {}

    private final Project project;
    /**
     * The toolbar buttons and the menus of the action groups, updated a few times a second.
     */
    private final List<ActionItem> updatedItems = new ArrayList<>();
    private final JTextArea runOutput = new JTextArea();

    IdeHost(Project project)
    {
        this.project = project;
    }

    public static void main(String[] args) throws Exception
    {
        // The IDE's look and feel gives tree rows a fixed height, which the plug-in's tree mouse
        // listener reads; Swing's default of 0 means rows of varying height.
        UIManager.put("Tree.rowHeight", 20);
        Project project = ProjectManager.getInstance().loadAndOpenProject(new File(args[0]).getAbsolutePath());
        Document pluginXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(IdeHost.class.getResourceAsStream("/META-INF/plugin.xml"));
        for (Element activity : Elements(pluginXml.getDocumentElement(), "postStartupActivity"))
        {
            ((StartupActivity)Create(activity.getAttribute("implementation"))).runActivity(project);
        }
        SwingUtilities.invokeAndWait(() -> new IdeHost(project).ShowMainWindow(pluginXml.getDocumentElement()));
    }

    void ShowMainWindow(Element plugin)
    {
        JTabbedPane toolWindows = new JTabbedPane();
        for (Element toolWindowElement : Elements(plugin, "toolWindow"))
        {
            ToolWindow toolWindow = new ToolWindow();
            ((ToolWindowFactory)Create(toolWindowElement.getAttribute("factoryClass"))).createToolWindowContent(project, toolWindow);
            for (Content content : toolWindow.getContentManager().getContents())
            {
                toolWindows.addTab(toolWindowElement.getAttribute("id"), content.getComponent());
            }
        }

        JMenuBar menuBar = new JMenuBar();
        JToolBar toolBar = new JToolBar();
        JButton runButton = new JButton("Run");
        runButton.addActionListener(e -> RunSelectedFile());
        toolBar.add(runButton);

        for (Element group : Elements(plugin, "group"))
        {
            JMenu menu = new JMenu(group.getAttribute("text"));
            ActionItem groupItem = new ActionItem(menu, Create(group.getAttribute("class")), group.getAttribute("text"), false);
            List<ActionItem> children = new ArrayList<>();
            for (Element action : Elements(group, "action"))
            {
                ActionItem child = AddItem(new JMenuItem(), action);
                ((DefaultActionGroup)groupItem.action()).add(child.action());
                menu.add(child.button());
                children.add(child);
            }
            menu.addMenuListener(new MenuListener()
            {
                public void menuSelected(MenuEvent e)
                {
                    Update(groupItem);
                    children.forEach(IdeHost.this::Update);
                }

                public void menuDeselected(MenuEvent e)
                {
                }

                public void menuCanceled(MenuEvent e)
                {
                }
            });
            menuBar.add(menu);
            updatedItems.add(groupItem);
        }
        for (Element action : Elements(plugin, "action"))
        {
            // Only the first add-to-group of each action is read, and only ToolbarRunGroup gets a
            // button; the IDE adds an action to every group that its add-to-group tags name.
            Element addToGroup = (Element)action.getElementsByTagName("add-to-group").item(0);
            if (addToGroup != null && addToGroup.getAttribute("group-id").equals("ToolbarRunGroup"))
            {
                ActionItem button = AddItem(new JButton(), action);
                toolBar.add(button.button());
                updatedItems.add(button);
            }
        }
        // The IDE updates its toolbars a few times a second; the menus' visibility goes with them.
        new Timer(250, e -> updatedItems.forEach(this::Update)).start();

        JTabbedPane bottom = new JTabbedPane();
        for (Content content : PythonConsoleToolWindow.getInstance(project).getToolWindow().getContentManager().getContents())
        {
            bottom.addTab(content.getDisplayName(), new JScrollPane(content.getComponent()));
        }
        runOutput.setEditable(false);
        bottom.addTab("Run", new JScrollPane(runOutput));
        OpenProjectFiles();

        JSplitPane editorAndConsole = new JSplitPane(JSplitPane.VERTICAL_SPLIT, FileEditorManager.getInstance(project).getComponent(), bottom);
        editorAndConsole.setResizeWeight(0.6);
        JSplitPane main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, editorAndConsole, toolWindows);
        main.setResizeWeight(0.6);

        JFrame frame = new JFrame("IDE stand-in - " + project.getBasePath());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setJMenuBar(menuBar);
        frame.add(toolBar, BorderLayout.NORTH);
        frame.add(main, BorderLayout.CENTER);
        frame.setSize(1200, 800);
        frame.setVisible(true);
        updatedItems.forEach(this::Update);
    }

    ActionItem AddItem(AbstractButton button, Element action)
    {
        ActionItem item = new ActionItem(button, Create(action.getAttribute("class")), action.getAttribute("text"), button instanceof JButton);
        // Performing builds a fresh presentation from the plugin.xml text, not the one the last
        // update left; the IDE hands actionPerformed the presentation it has just updated.
        button.addActionListener(e -> item.action().actionPerformed(new AnActionEvent(project, new Presentation(item.text()))));
        return item;
    }

    /**
     * Calls the action's update() and shows the presentation it leaves.
     */
    void Update(ActionItem item)
    {
        // A fresh presentation on every update means nothing an action set in an earlier update
        // carries over; the IDE keeps one presentation for each action in each place between
        // updates.
        Presentation presentation = new Presentation(item.text());
        item.action().update(new AnActionEvent(project, presentation));
        AbstractButton button = item.button();
        if (item.toolbar())
        {
            button.setToolTipText(presentation.getText());
            button.setIcon(presentation.getIcon());
            button.setDisabledIcon(presentation.getDisabledIcon());
        }
        else
        {
            button.setText(presentation.getText());
        }
        button.setEnabled(presentation.isEnabled());
        button.setVisible(presentation.isVisible());
    }

    /**
     * Opens the project's Python files and selects the first.
     */
    void OpenProjectFiles()
    {
        try (Stream<Path> files = Files.list(Path.of(project.getBasePath())))
        {
            List<Path> pythonFiles = files.filter(path -> path.toString().endsWith(".py")).sorted().toList();
            for (Path file : pythonFiles)
            {
                FileEditorManager.getInstance(project).openFile(new VirtualFile(file), false);
            }
            if (!pythonFiles.isEmpty())
            {
                FileEditorManager.getInstance(project).openFile(new VirtualFile(pythonFiles.get(0)), true);
            }
        }
        catch (Exception e)
        {
            runOutput.append("Cannot open the project's files: " + e + "\n");
        }
    }

    /**
     * Saves the selected file and runs it with python3, as the IDE's Python run does: its output
     * goes to the Run tab, and its start and end are published on the execution topic.
     */
    void RunSelectedFile()
    {
        EditorImpl editor = (EditorImpl)FileEditorManager.getInstance(project).getSelectedTextEditor();
        if (editor == null || editor.getFile() == null)
        {
            return;
        }
        try
        {
            Files.writeString(editor.getFile().toNioPath(), editor.getText());
            // A fixed python3 from the PATH is run, with -u so its output is unbuffered and lines
            // reach the Run tab as they are printed; the IDE runs the interpreter set for the
            // project.
            Process process = new ProcessBuilder("python3", "-u", editor.getFile().getPath()).directory(new File(project.getBasePath())).redirectErrorStream(true).start();
            PythonProcessHandler handler = new PythonProcessHandler(process);
            // This environment is empty; the IDE's carries the executor, the runner and the run
            // profile, so listeners here can read nothing from it.
            ExecutionEnvironment environment = new ExecutionEnvironment();
            ExecutionListener publisher = project.getMessageBus().syncPublisher(ExecutionManager.EXECUTION_TOPIC);
            runOutput.setText(editor.getFile().getName() + " (pid " + process.pid() + ")\n");
            publisher.processStarted("Run", environment, handler);
            new Thread(() ->
            {
                try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream())))
                {
                    for (String line = output.readLine(); line != null; line = output.readLine())
                    {
                        String shown = line;
                        SwingUtilities.invokeLater(() -> runOutput.append(shown + "\n"));
                    }
                    int exitCode = process.waitFor();
                    SwingUtilities.invokeLater(() -> runOutput.append("\nProcess finished with exit code " + exitCode + "\n"));
                    publisher.processTerminated("Run", environment, handler, exitCode);
                }
                catch (Exception e)
                {
                    SwingUtilities.invokeLater(() -> runOutput.append(e + "\n"));
                }
            }).start();
        }
        catch (Exception e)
        {
            runOutput.append("Cannot run " + editor.getFile().getName() + ": " + e + "\n");
        }
    }

    static List<Element> Elements(Element parent, String tagName)
    {
        List<Element> elements = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tagName);
        for (int i = 0; i < nodes.getLength(); i++)
        {
            elements.add((Element)nodes.item(i));
        }
        return elements;
    }

    @SuppressWarnings("unchecked")
    static <T> T Create(String className)
    {
        try
        {
            return (T)Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot create " + className + " named in plugin.xml", e);
        }
    }
}
