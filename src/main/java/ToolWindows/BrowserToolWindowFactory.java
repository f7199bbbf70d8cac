/*
 * Creates one view model and one browser window per call for the given project, and adds the
 * window's panel to the tool window as a single content tab.
 */
package ToolWindows;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManager;

public class BrowserToolWindowFactory implements ToolWindowFactory {
    // Create the tool window content.
    public void createToolWindowContent(Project project, ToolWindow toolWindow) {
        BrowserToolWindowViewModel vm = new BrowserToolWindowViewModel(project);
        BrowserToolWindow myToolWindow = new BrowserToolWindow(vm);
        ContentManager contentManager = toolWindow.getContentManager();
        // A null display name gives an untitled tab; false makes it not lockable.
        Content content = contentManager.getFactory().createContent(myToolWindow.GetContent(), null, false);
        contentManager.addContent(content);
    }
}
