/*
 * Menu action that opens the Tem reference manual through Tools.OpenDocument, and it is shown and
 * enabled only when that file exists. The constructor initializes ProductDefaults before reading
 * the path, and update relies on the cached check and replaces the product name in the label.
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

public class OpenTemReferenceManualAction extends AnAction
{
    File document;
    /**
     * Holds the first document.exists() result and is never recomputed, so the menu reflects the
     * file as it was at the first update.
     */
    Nullable<Boolean> installed = new Nullable<>();

    public OpenTemReferenceManualAction()
    {
        ProductDefaults.Initialize();
        this.document = new File(ProductDefaults.AutoScriptTem.PathReferenceManual);
    }

    @Override
    public void update(@NotNull AnActionEvent e)
    {
        Presentation presentation = e.getPresentation();
        presentation.setEnabled(IsInstalled());
        presentation.setVisible(IsInstalled());
        presentation.setText(ProductDefaults.ReplaceTemProductName(presentation.getText()));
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
