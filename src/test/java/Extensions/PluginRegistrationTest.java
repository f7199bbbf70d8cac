/*
 * Parses META-INF/plugin.xml from the class path. For the four element kinds it checks how many
 * entries there are, that each named class loads, that it is a subtype of the expected platform
 * type, and that it can be created through its no-argument constructor. The second test checks
 * that each icon name in its list resolves to a PNG resource at the class path root.
 */
package Extensions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.wm.ToolWindowFactory;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class PluginRegistrationTest
{
    @Test
    void EveryClassNamedInPluginXmlIsOfItsEntrysKind() throws Exception
    {
        Element plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getClass().getResourceAsStream("/META-INF/plugin.xml")).getDocumentElement();
        // Each value holds the attribute that carries the class name, the required supertype, and
        // the expected number of elements. The count is a boxed Integer, which equals the
        // autoboxed getLength result.
        Map<String, Object[]> entries = Map.of(
            "toolWindow", new Object[] { "factoryClass", ToolWindowFactory.class, 1 },
            "postStartupActivity", new Object[] { "implementation", StartupActivity.class, 1 },
            "group", new Object[] { "class", DefaultActionGroup.class, 2 },
            "action", new Object[] { "class", AnAction.class, 14 });
        for (var entry : entries.entrySet())
        {
            // getElementsByTagName searches all descendants, not only direct children, so actions
            // nested inside groups are counted as well.
            NodeList elements = plugin.getElementsByTagName(entry.getKey());
            assertEquals(entry.getValue()[2], elements.getLength(), entry.getKey() + " entries");
            for (int i = 0; i < elements.getLength(); i++)
            {
                String className = ((Element)elements.item(i)).getAttribute((String)entry.getValue()[0]);
                // A misspelled or missing class name makes Class.forName throw, which fails the
                // test.
                Class<?> type = Class.forName(className);
                assertTrue(((Class<?>)entry.getValue()[1]).isAssignableFrom(type), className + " is a " + entry.getValue()[1]);
                // Creating it as the IDE does also loads the icons the actions use
                type.getDeclaredConstructor().newInstance();
            }
        }
    }

    @Test
    void EveryIconTheCodeLoadsIsOnTheClassPath()
    {
        for (String icon : new String[] { "Pause", "PauseDisabled", "PauseRequested", "Resume", "Stop", "StopDisabled", "StopRequested",
                                          "Function", "Property", "Module", "Structure", "Enumerator", "Group", "Type", "Object", "Blank" })
        {
            // The leading slash resolves the name from the class path root, for example
            // "/Pause.png".
            assertNotNull(getClass().getResource("/" + icon + ".png"), icon);
        }
    }
}
