/*
 * Parses the two API definition files from the test resources and expands the one merged
 * application. It then checks the BrowserTree built from that application, both child names and
 * their order, and separately walks groups, methods and parameters to check parameter order.
 * BrowserToolWindowTest also calls TestDefinitionFiles, to copy these files into its data folder.
 */
package ToolWindows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import IxlaTia.ApplicationNode;
import IxlaTia.GroupNode;
import IxlaTia.IdlParser;
import IxlaTia.MethodNode;
import IxlaTia.MethodParameterNode;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ApiDefinitionTest
{
    /**
     * Resource URLs become file system paths through toURI, since Parse takes path strings.
     * Path.of needs the resources to be plain files on disk.
     */
    static ArrayList<String> TestDefinitionFiles() throws URISyntaxException
    {
        ArrayList<String> files = new ArrayList<>();
        for (String name : List.of("microscope-part-1.xml", "microscope-part-2.xml"))
        {
            files.add(Path.of(ApiDefinitionTest.class.getResource("/ApiDefinitions/" + name).toURI()).toString());
        }
        return files;
    }

    @Test
    void TwoDefinitionFilesBecomeOneProductTree() throws Exception
    {
        IdlParser parser = new IdlParser();
        // Both files describe the same application, so parsing yields one ApplicationNode.
        List<ApplicationNode> applications = parser.Parse(TestDefinitionFiles());
        assertEquals(1, applications.size(), "both files define one application");
        // Expand's result replaces the parsed node in the list, so BuildTree works on the expanded
        // form.
        applications.set(0, parser.Expand(applications.get(0)));

        BrowserTree tree = new BrowserTree(null);
        tree.BuildTree(applications);

        // The root's user object is the product text rather than a NodeBase, so Name falls back to
        // String.valueOf.
        Object product = tree.getModel().getRoot();
        assertEquals("AutoScript SEM", TreeSearch.Name(product));
        // The list comparison checks order as well as names.
        assertEquals(List.of("sdb-microscope", "Dynamic objects", "enumerations", "structures", "Vision toolkit", "Drift correction toolkit", "Template matchers"), TreeSearch.ChildNames(product));
        // The static trees of both files merged under the microscope node
        assertEquals(List.of("beams", "imaging"), TreeSearch.ChildNames(TreeSearch.Find(tree, "sdb-microscope").getLastPathComponent()));
        // The member set is inlined under each group that references it
        assertEquals(List.of("horizontal-field-width", "turn-on"), TreeSearch.ChildNames(TreeSearch.Find(tree, "sdb-microscope", "beams", "electron-beam").getLastPathComponent()));
        assertEquals(List.of("horizontal-field-width", "turn-on"), TreeSearch.ChildNames(TreeSearch.Find(tree, "sdb-microscope", "beams", "ion-beam").getLastPathComponent()));
        // The private method is gone, its public sibling stays
        assertEquals(List.of("grab-frame"), TreeSearch.ChildNames(TreeSearch.Find(tree, "sdb-microscope", "imaging").getLastPathComponent()));
        // Each top-level category holds only the entries the files define for it.
        assertEquals(List.of("adorned-image"), TreeSearch.ChildNames(TreeSearch.Find(tree, "Dynamic objects").getLastPathComponent()));
        assertEquals(List.of("grab-frame-settings", "stage-position"), TreeSearch.ChildNames(TreeSearch.Find(tree, "structures").getLastPathComponent()));
        assertEquals(List.of("scan-mode"), TreeSearch.ChildNames(TreeSearch.Find(tree, "enumerations").getLastPathComponent()));
    }

    @Test
    void MethodParametersKeepTheirDeclaredOrder() throws Exception
    {
        IdlParser parser = new IdlParser();
        // No tree is built here; the loops read the expanded application directly.
        ApplicationNode application = parser.Expand(parser.Parse(TestDefinitionFiles()).get(0));
        List<String> names = new ArrayList<>();
        for (GroupNode group : application.GetGroups())
        {
            for (MethodNode method : group.GetMethods())
            {
                for (MethodParameterNode parameter : method.GetMethodParameters())
                {
                    names.add(method.Name + "(" + parameter.Name + ")");
                }
            }
        }
        // resolution comes before frame-count. The list also shows that grab-frame is the only
        // method with parameters.
        assertEquals(List.of("grab-frame(resolution)", "grab-frame(frame-count)"), names);
    }
}
