/*
 * Tag names of the XML elements that define an API, kept as lower-case hyphenated string
 * constants, such as "member-set" and its plural "member-sets".
 */
package IxlaTia;

public class XmlNodeNames
{
    public static final String Enumeration = "enumeration";
    public static final String MemberSet = "member-set";
    public static final String Group = "group";
    public static final String Members = "members";
    public static final String Property = "property";
    public static final String Method = "method";
    public static final String Item = "item";
    public static final String Parameter = "parameter";
    public static final String Result = "result";
    public static final String Structure = "structure";
    public static final String Enumerations = "enumerations";
    public static final String DataStructures = "data-structures";
    public static final String MemberSets = "member-sets";
    public static final String StaticTree = "static-tree";
    public static final String DynamicObjects = "dynamic-objects";
    public static final String DynamicObject = "dynamic-object";
}
