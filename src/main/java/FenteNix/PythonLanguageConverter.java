/*
 * Turns hyphen-separated names into Python identifiers and file names. Class names are built like
 * C# class names, with carets as separators and each word capitalized. Method, namespace, property
 * and variable names drop carets entirely and join the words with underscores, keeping their case.
 * GetFileName turns a hyphenated name into a file name with an optional extension, and adds a
 * leading underscore for private files.
 */
package FenteNix;

public class PythonLanguageConverter
{
    public static String GetClassName(String name)
    {
        String name_lc = name.toLowerCase();
        // Built-in type names pass through lower-cased; all other names are capitalized word by
        // word.
        if(name_lc.equals("int") || name_lc.equals("string") || name_lc.equals("double") || name_lc.equals("bool") || name_lc.equals("byte"))
        {
            return name_lc;
        }
        return GetCapitalizedWords(name);
    }

    public static String GetMethodName(String name)
    {
        return GetUnderscoredName(name);
    }

    public static String GetNamespaceName(String name)
    {
        return GetUnderscoredName(name);
    }

    public static String GetPropertyName(String name)
    {
        return GetUnderscoredName(name);
    }

    public static String GetVariableName(String name)
    {
        return GetUnderscoredName(name);
    }

    private static  String GetUnderscoredName(String name)
    {
        // Carets are deleted here, not split on, so "data^item-list" gives "dataitem_list".
        String transformedName = RemoveCarets(name);

        String[] words = transformedName.split("-");
        if (words.length == 0)
        {
            return "";
        }

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < words.length; i++)
        {
            String word = words[i];
            // An underscore goes before every word but the first, and empty words are kept, so
            // "a--b" gives "a__b".
            if (i != 0)
            {
                result.append('_');
            }
            result.append(word);
        }

        return result.toString();
    }

    private static String GetCapitalizedWords(String name)
    {
        String transformedName = SubstituteCarets(name);

        String[] words = transformedName.split("-");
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

    private static String GetMixedCase(String name)
    {
        String transformedName = SubstituteCarets(name).toLowerCase();

        String[] words = transformedName.split("-");
        if (words.length == 0)
        {
            return "";
        }

        StringBuilder result = new StringBuilder();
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
        String first = word.substring(0, 1).toUpperCase();
        String others = word.substring(1);
        return first + others;
    }

    private static  String RemoveCarets(String name) {
        return name.replace("^", "");
    }

    private static  String SubstituteCarets(String name) {
        return name.replace("^", "-");
    }

    public static String GetFileName(String fileName, String extension, boolean isPrivate)
    {
        // ".-" is replaced before single hyphens; in the other order it could never match, and
        // "data.-types" would become "data._types" instead of "data_types".
        String name = fileName.replace(".-", "_").replace('-', '_');
        // A null extension adds nothing; otherwise the extension is appended only when absent, so
        // "types.py" with ".py" stays "types.py".
        if (extension != null && !name.endsWith(extension))
        {
            name += extension;
        }
        if (isPrivate)
        {
            // Example: ("data.-types", ".py", true) gives "_data_types.py".
            name = "_" + name;
        }
        return  name;
    }
}
