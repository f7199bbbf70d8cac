/*
 * Turns hyphen-separated names into C# identifiers. Class, method, namespace and property names
 * become the words joined together with each first letter upper-cased. Interface names add a
 * leading "I". Variable names keep the first word as given and capitalize the rest. A caret counts
 * as a separator, just like a hyphen.
 */
package FenteNix;

public class CSharpLanguageConverter
{
    public static  String GetClassName(String name)
    {
        String name_lc = name.toLowerCase();
        // The five built-in type names come back lower-cased whatever their input case, so
        // "String" gives "string" rather than "String".
        if(name_lc.equals("int") || name_lc.equals("string") || name_lc.equals("double") || name_lc.equals("bool") || name_lc.equals("byte"))
        {
            return name_lc;
        }
        return GetCapitalizedWords(name);
    }

    public static  String GetInterfaceName(String name)
    {
        String className = GetCapitalizedWords(name);
        // For example "data-item" gives "IDataItem".
        return "I" + className;
    }

    public static  String GetMethodName(String name)
    {
        return GetCapitalizedWords(name);
    }

    public static  String GetNamespaceName(String name)
    {
        return GetCapitalizedWords(name);
    }

    public static  String GetPropertyName(String name)
    {
        return GetCapitalizedWords(name);
    }

    public static  String GetVariableName(String name)
    {
        return GetMixedCase(name);
    }

    private static  String GetCapitalizedWords(String name)
    {
        String transformedName = SubstituteCarets(name);

        String[] words = transformedName.split("-");
        // There are zero words only when the name holds nothing but separators, such as "--" or
        // "^", because split drops trailing empty strings; an empty name instead yields one empty
        // word.
        if (words.length == 0)
        {
            return "";
        }

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < words.length; i++)
        {
            String word = words[i];
            String capitalizedWord = UpperCaseFirstLetter(word);
            result.append(capitalizedWord);
        }

        return result.toString();
    }

    private static  String GetMixedCase(String name)
    {
        String transformedName = SubstituteCarets(name);

        String[] words = transformedName.split("-");
        if (words.length == 0)
        {
            return "";
        }

        StringBuilder result = new StringBuilder();
        // The first word is appended unchanged, not lower-cased, so "my-var" gives "myVar" but
        // "My-var" gives "MyVar".
        result.append(words[0]);
        for (int i = 1; i < words.length; i++)
        {
            String word = words[i];
            String capitalizedWord = UpperCaseFirstLetter(word);
            result.append(capitalizedWord);
        }

        return result.toString();
    }

    private static  String UpperCaseFirstLetter(String word)
    {
        // The word must be non-empty: substring(0, 1) throws on an empty one, which a leading or
        // doubled separator such as "a--b" produces.
        String first = word.substring(0, 1).toUpperCase();
        String others = word.substring(1);
        return first + others;
    }

    private static  String SubstituteCarets(String name) {
        return name.replace("^", "-");
    }
}
