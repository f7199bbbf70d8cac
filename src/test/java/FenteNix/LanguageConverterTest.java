/*
 * Pins example conversions from IDL names to Python and C# identifiers and file names, one
 * assertion per rule.
 */
package FenteNix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LanguageConverterTest
{
    @Test
    void PythonNames()
    {
        // Capitalized built-in type names map to the language's lowercase keyword, so "Int"
        // becomes "int".
        assertEquals("int", PythonLanguageConverter.GetClassName("Int"));
        assertEquals("GrabFrameSettings", PythonLanguageConverter.GetClassName("grab-frame^settings"));
        // A caret joins the words of a Python member name, a dash separates them
        assertEquals("dataitem_list", PythonLanguageConverter.GetMethodName("data^item-list"));
        assertEquals("electron_beam", PythonLanguageConverter.GetPropertyName("electron-beam"));
        // With the flag set, "stage.-position-a" becomes "_stage_position_a.py". With the flag
        // cleared, a name that already ends in the extension is returned as it is.
        assertEquals("_stage_position_a.py", PythonLanguageConverter.GetFileName("stage.-position-a", ".py", true));
        assertEquals("structures.py", PythonLanguageConverter.GetFileName("structures.py", ".py", false));
    }

    @Test
    void CSharpNames()
    {
        assertEquals("bool", CSharpLanguageConverter.GetClassName("Bool"));
        // In C# names both the dash and the caret start a new capitalized word, whereas in Python
        // member names the caret joins words.
        assertEquals("DataItemList", CSharpLanguageConverter.GetClassName("data^item-list"));
        assertEquals("IImageData", CSharpLanguageConverter.GetInterfaceName("image-data"));
        assertEquals("myValueX", CSharpLanguageConverter.GetVariableName("my-value^x"));
    }
}
