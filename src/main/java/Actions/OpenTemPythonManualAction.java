/*
 * Menu action that opens the Tem Python manual through Tools.OpenDocument, and it is visible and
 * enabled only when the document file exists. Unlike most sibling actions, update strips a
 * product-name prefix from the label instead of replacing the name.
 */
package Actions;

import Common.Nullable;
import Common.ProductDefaults;
import Common.Tools;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import org.jetbrains.annotations.NotNull;

import java.io.File;

public class OpenTemPythonManualAction extends AnAction
{
    File document;
    /**
     * Filled lazily by IsInstalled from document.exists() and then kept, so later changes to the
     * file are ignored.
     */
    Nullable<Boolean> installed = new Nullable<>();

    public OpenTemPythonManualAction()
    {
        ProductDefaults.Initialize();
        this.document = new File(ProductDefaults.AutoScriptTem.PathPythonManual);
    }

    @Override
    public void update(@NotNull AnActionEvent e)
    {
        Presentation presentation = e.getPresentation();
        presentation.setEnabled(IsInstalled());
        presentation.setVisible(IsInstalled());
        presentation.setText(ProductDefaults.RemoveTemProductNamePrefix(presentation.getText()));
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e)
    {
        Tools.OpenDocument(this.document, e);
    }

    boolean IsInstalled()
    {
        if (!installed.HasValue()) installed.Set(document.exists());
        return installed.Value();
    }
}
