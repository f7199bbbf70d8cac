/*
 * Picks the name a parsed API node has in generated Python code, chosen by the node's kind. The
 * two known root application names map to fixed alias codes. Methods and structures are written
 * with "()" appended, and enumerations and fake nodes are written as class names. Groups,
 * properties and any other node use underscored names.
 */
package FenteNix;

import Common.ProductDefaults;

import IxlaTia.ApplicationNode;
import IxlaTia.EnumerationNode;
import IxlaTia.FakeNode;
import IxlaTia.GroupNode;
import IxlaTia.MethodNode;
import IxlaTia.NodeBase;
import IxlaTia.PropertyNode;
import IxlaTia.StructureNode;

public class Tools
{
    public static String GetConvertedName(NodeBase node)
    {
        if (node instanceof ApplicationNode)
        {
            // Any other application name falls back to the underscored variable form.
            if(node.Name.equals(ProductDefaults.AutoScriptSem.RootApiElementLanguageNeutral))
            {
                return ProductDefaults.AutoScriptSem.RootApiElementAliasCode;
            }
            else if(node.Name.equals(ProductDefaults.AutoScriptTem.RootApiElementLanguageNeutral))
            {
                return ProductDefaults.AutoScriptTem.RootApiElementAliasCode;
            }
            else
            {
                return PythonLanguageConverter.GetVariableName(node.Name);
            }
        }

        if (node instanceof GroupNode)
        {
            return PythonLanguageConverter.GetVariableName(node.Name);
        }

        if (node instanceof MethodNode)
        {
            // For example a method "get-data" gives "get_data()".
            return PythonLanguageConverter.GetMethodName(node.Name) + "()";
        }

        if (node instanceof PropertyNode)
        {
            return PythonLanguageConverter.GetPropertyName(node.Name);
        }

        if (node instanceof StructureNode)
        {
            // A structure "point" gives "Point()".
            return PythonLanguageConverter.GetClassName(node.Name) + "()";
        }

        if (node instanceof EnumerationNode || node instanceof FakeNode)
        {
            return PythonLanguageConverter.GetClassName(node.Name);
        }

        return PythonLanguageConverter.GetVariableName(node.Name);
    }
}
