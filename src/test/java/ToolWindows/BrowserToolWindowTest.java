/*
 * Builds the API browser tool window once for all tests through BrowserToolWindowFactory, over a
 * temp data folder holding copies of the test definition files, and finds the BrowserTree inside
 * its first content. Mouse presses and F1 are simulated by calling the tree's own
 * TreeMouseListener and TreeKeyListener directly, without Swing dispatch. The tests then check the
 * editor text and caret, the Python console text, the File passed to Tools.OpenURI, or the
 * arguments PopUpMenu was constructed with.
 */
package ToolWindows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;

import Common.ProductDefaults;
import Common.Tools;

import IxlaTia.ApplicationNode;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindow;
import com.jetbrains.python.console.PythonConsoleToolWindow;
import com.jetbrains.python.console.PythonConsoleView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

/**
 * The API browser as BrowserToolWindowFactory builds it, on the test API definition files.
 */
class BrowserToolWindowTest
{
    static Project project;
    static BrowserTree tree;

    @BeforeAll
    static void OpenToolWindow(@TempDir Path folder) throws Exception
    {
        // The IDE's look and feel gives tree rows a fixed height, which TreeMouseListener reads
        UIManager.put("Tree.rowHeight", 20);
        // DataDirectory is overridden after Initialize, so the factory reads the test folder.
        ProductDefaults.Initialize();
        // The backslash is part of the name. On Windows this creates data with ApiDefinitions
        // inside it; on other systems it creates a single folder named data\ApiDefinitions.
        Path definitions = Files.createDirectories(folder.resolve("data\\ApiDefinitions"));
        for (String file : ApiDefinitionTest.TestDefinitionFiles())
        {
            Files.copy(Path.of(file), definitions.resolve(Path.of(file).getFileName()));
        }
        ProductDefaults.AutoScriptSem.DataDirectory = folder.resolve("data").toString();

        project = new Project(folder.toString());
        ToolWindow toolWindow = new ToolWindow();
        new BrowserToolWindowFactory().createToolWindowContent(project, toolWindow);
        // The tree sits somewhere inside the first content's component, so FindTree searches for
        // it.
        tree = FindTree(toolWindow.getContentManager().getContents()[0].getComponent());
    }

    /**
     * Searches depth first and returns the first BrowserTree in component order, or null if there
     * is none. A component that is not a Container has no children to search.
     */
    static BrowserTree FindTree(Component component)
    {
        if (component instanceof BrowserTree browserTree)
        {
            return browserTree;
        }
        for (Component child : component instanceof Container container ? container.getComponents() : new Component[0])
        {
            BrowserTree found = FindTree(child);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /**
     * makeVisible expands the ancestors, so getPathBounds does not return null. The press point, 5
     * pixels inside the row, lets the listener map the location back to this node. Only
     * TreeMouseListener instances receive the event, and the control flag becomes CTRL_DOWN_MASK.
     */
    static void Click(JTree tree, TreePath path, int button, int clickCount, boolean control)
    {
        tree.makeVisible(path);
        Rectangle bounds = tree.getPathBounds(path);
        MouseEvent event = new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, control ? InputEvent.CTRL_DOWN_MASK : 0, bounds.x + 5, bounds.y + 5, clickCount, false, button);
        for (MouseListener listener : tree.getMouseListeners())
        {
            if (listener instanceof TreeMouseListener)
            {
                listener.mousePressed(event);
            }
        }
    }

    /**
     * The key event has no position, so the selection marks which node F1 applies to.
     */
    static void PressF1(TreePath path)
    {
        tree.setSelectionPath(path);
        KeyEvent event = new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : tree.getKeyListeners())
        {
            if (listener instanceof TreeKeyListener)
            {
                listener.keyPressed(event);
            }
        }
    }

    @Test
    void DoubleClickInsertsIntoTheEditorAtTheCaret() throws Exception
    {
        // "width = " is 8 characters, so offset 8 lies just before the newline.
        Path script = Files.writeString(Path.of(project.getBasePath(), "script.py"), "width = \n");
        FileEditorManager.getInstance(project).openFile(new VirtualFile(script), true);
        Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
        editor.getCaretModel().moveToOffset(8);

        // A double-click inserts the dotted access path with dashes turned into underscores, and
        // the caret ends after it, at 8 plus the path's length.
        Click(tree, TreeSearch.Find(tree, "sdb-microscope", "beams", "electron-beam", "horizontal-field-width"), MouseEvent.BUTTON1, 2, false);
        String property = "microscope.beams.electron_beam.horizontal_field_width";
        assertEquals("width = " + property + "\n", editor.getDocument().getText());
        assertEquals(8 + property.length(), editor.getCaretModel().getOffset());

        // The microscope node gives the product's import snippet
        editor.getCaretModel().moveToOffset(0);
        Click(tree, TreeSearch.Find(tree, "sdb-microscope"), MouseEvent.BUTTON1, 2, false);
        String imports = ProductDefaults.AutoScriptSem.SnippetImportAll;
        // The snippet goes in at offset 0, in front of the existing line.
        assertEquals(imports + "width = " + property + "\n", editor.getDocument().getText());
        assertEquals(imports.length(), editor.getCaretModel().getOffset());
    }

    @Test
    void ControlDoubleClickInsertsIntoThePythonConsole()
    {
        // With control held, the text goes to the Python console instead of the editor, and a
        // method gets a trailing "()".
        Click(tree, TreeSearch.Find(tree, "sdb-microscope", "imaging", "grab-frame"), MouseEvent.BUTTON1, 2, true);

        // The console is the execution console of the Python console tool window's selected
        // content.
        PythonConsoleView console = (PythonConsoleView)PythonConsoleToolWindow.getInstance(project).getSelectedContentDescriptor().getExecutionConsole();
        assertEquals("microscope.imaging.grab_frame()", console.getConsoleEditor().getDocument().getText());
    }

    @Test
    void F1OpensTheNodesReferencePage()
    {
        // Expected pages are built by appending backslash-separated parts to
        // DocumentationDirectory. Toolkit nodes use DocumentationRootDirectory instead.
        String documentation = ProductDefaults.AutoScriptSem.DocumentationDirectory;
        try (MockedStatic<Tools> tools = mockStatic(Tools.class))
        {
            PressF1(TreeSearch.Find(tree, "sdb-microscope", "beams", "electron-beam", "horizontal-field-width"));
            // The expected Files are compared by path, so the whole string, backslashes included,
            // must match exactly.
            tools.verify(() -> Tools.OpenURI(new File(documentation + "\\sdb_microscope\\beams\\_electron_beam\\electronbeam\\horizontal_field_width.html")));
            PressF1(TreeSearch.Find(tree, "Dynamic objects", "adorned-image"));
            tools.verify(() -> Tools.OpenURI(new File(documentation + "\\_dynamic_object_proxies\\adornedimage\\adornedimage.html")));
            PressF1(TreeSearch.Find(tree, "enumerations", "scan-mode"));
            tools.verify(() -> Tools.OpenURI(new File(documentation + "\\enumerations\\ScanMode\\ScanMode.html")));
            PressF1(TreeSearch.Find(tree, "structures", "grab-frame-settings"));
            tools.verify(() -> Tools.OpenURI(new File(documentation + "\\structures\\GrabFrameSettings\\GrabFrameSettings.html")));
            PressF1(TreeSearch.Find(tree, "structures", "stage-position"));
            tools.verify(() -> Tools.OpenURI(new File(documentation + "\\_stage_position\\StagePosition\\StagePosition.html")));
            PressF1(TreeSearch.Find(tree, "Vision toolkit", "locate-feature"));
            tools.verify(() -> Tools.OpenURI(new File(ProductDefaults.AutoScriptSem.DocumentationRootDirectory + "\\autoscript_toolkit\\vision\\locate_feature.html")));

            // The product node alone has no page
            PressF1(new TreePath(tree.getModel().getRoot()));
            // Fails if the root node's F1 made any further Tools call.
            tools.verifyNoMoreInteractions();
        }
    }

    @Test
    void RightClickMenuOffersOnlyWhatTheNodeHas()
    {
        // A bare application whose name matches no known product.
        ApplicationNode otherApplication = new ApplicationNode();
        otherApplication.Name = "other-application";
        BrowserTree otherTree = new BrowserTree(null);
        otherTree.BuildTree(List.of(otherApplication));

        List<List<?>> menus = new ArrayList<>();
        // Each PopUpMenu built inside the block becomes a mock. The initializer records
        // constructor arguments 1 to 3, skipping the first: the snippet text and two flags, in
        // click order.
        try (MockedConstruction<PopUpMenu> ignored = mockConstruction(PopUpMenu.class, (menu, context) -> menus.add(context.arguments().subList(1, 4))))
        {
            Click(tree, TreeSearch.Find(tree, "sdb-microscope", "imaging", "grab-frame"), MouseEvent.BUTTON3, 1, false);
            // Not a known product: no import snippet to insert, no reference pages
            Click(otherTree, TreeSearch.Find(otherTree, "other-application"), MouseEvent.BUTTON3, 1, false);
        }
        // grab-frame gets its snippet and both flags true. other-application gets an empty snippet
        // and both flags false.
        assertEquals(List.of(List.of("microscope.imaging.grab_frame()", true, true), List.of("", false, false)), menus);

        // Outside the try, a real PopUpMenu with an empty snippet and both flags false has no
        // enabled JMenuItem.
        for (Component item : new PopUpMenu(null, "", false, false).getComponents())
        {
            assertFalse(item instanceof JMenuItem && item.isEnabled(), item.toString());
        }
    }
}
