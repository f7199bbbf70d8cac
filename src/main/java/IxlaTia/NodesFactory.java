/*
 * Creates empty nodes of the right subclass in two ways: from an XML element name during parsing,
 * and from an existing node's class during expansion. Neither overload returns ApplicationNode or
 * FakeNode. An unknown name or class yields null, which UpdateOrAddNew treats as an element to
 * skip.
 */
package IxlaTia;

public class NodesFactory
{
    /**
     * Element names are matched exactly against the XmlNodeNames constants; parent is consulted
     * only for item elements.
     */
    public static NodeBase CreateNode(String nodeType, NodeBase parent)
    {
        if (nodeType.equals(XmlNodeNames.Enumeration))
            return new EnumerationNode();

        else if (nodeType.equals(XmlNodeNames.Group))
            return new GroupNode();

        else if (nodeType.equals(XmlNodeNames.Item))
        {
            // For example, an item under an enumeration becomes EnumerationItemNode, while the
            // same element name under a structure or anywhere else becomes StructureItemNode.
            if (parent instanceof EnumerationNode)
                return new EnumerationItemNode();
            else
                return new StructureItemNode();
        }
        else if (nodeType.equals(XmlNodeNames.Members))
            return new MembersNode();

        else if (nodeType.equals(XmlNodeNames.MemberSet))
            return new MemberSetNode();

        else if (nodeType.equals(XmlNodeNames.Method))
            return new MethodNode();

        else if (nodeType.equals(XmlNodeNames.Parameter))
            return new MethodParameterNode();

        else if (nodeType.equals(XmlNodeNames.Property))
            return new PropertyNode();

        else if (nodeType.equals(XmlNodeNames.Result))
            return new MethodResultNode();

        else if (nodeType.equals(XmlNodeNames.Structure))
            return new StructureNode();

        else if (nodeType.equals(XmlNodeNames.DataStructures))
            return new DataStructuresNode();

        else if (nodeType.equals(XmlNodeNames.Enumerations))
            return new EnumerationsNode();

        else if (nodeType.equals(XmlNodeNames.MemberSets))
            return new MemberSetsNode();

        else if (nodeType.equals(XmlNodeNames.StaticTree))
            return new StaticTreeNode();

        else if (nodeType.equals(XmlNodeNames.DynamicObjects))
            return new DynamicObjectsNode();

        else if (nodeType.equals(XmlNodeNames.DynamicObject))
            return new DynamicObjectNode();

        else
            return null;
    }

    /**
     * Returns a new empty node of root's type for CloneNewOrUpdateExisting; CloneAndExpand then
     * copies the name, fields and children into it.
     */
    public static NodeBase CreateNode(NodeBase root)
    {
        if (root instanceof EnumerationNode)
            return new EnumerationNode();

        else if (root instanceof GroupNode)
            return new GroupNode();

        else if (root instanceof EnumerationItemNode)
                return new EnumerationItemNode();
        else if (root instanceof MembersNode)
            return new MembersNode();

        else if (root instanceof MemberSetNode)
            return new MemberSetNode();

        else if (root instanceof MethodNode)
            return new MethodNode();

        else if (root instanceof MethodParameterNode)
            return new MethodParameterNode();

        else if (root instanceof PropertyNode)
            return new PropertyNode();

        else if (root instanceof MethodResultNode)
            return new MethodResultNode();

        else if (root instanceof StructureNode)
            return new StructureNode();

        else if (root instanceof StructureItemNode)
            return new StructureItemNode();

        else if (root instanceof DataStructuresNode)
            return new DataStructuresNode();

        else if (root instanceof EnumerationsNode)
            return new EnumerationsNode();

        else if (root instanceof StaticTreeNode)
            return new StaticTreeNode();

        else if (root instanceof MemberSetsNode)
            return new MemberSetsNode();
        else if (root instanceof  DynamicObjectsNode)
            return new DynamicObjectsNode();
        else if (root instanceof  DynamicObjectNode)
            return new DynamicObjectNode();
        else
            return null;
    }
}
