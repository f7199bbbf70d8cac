/*
 * Base of every node in the parsed description tree, holding the name, flags and child list, and
 * doing both parsing and expansion. FillData reads an XML element's attributes and passes each
 * child element to UpdateOrAddNew. That method creates a node through NodesFactory, drops it if
 * the subclass refuses it, and either merges it into a matching child or fills it and adds it
 * unless it is private or hidden. CloneAndExpand copies a parsed tree into this node through
 * ProcessNode, which skips member-set sections, inlines referenced member sets, flattens static
 * trees and clones the rest.
 */
package IxlaTia;

import Common.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public abstract class NodeBase
{
    public String Name;
    public boolean IsTemSpecific;
    /**
     * Filled by UpdateOrAddNew while parsing and by CloneNewOrUpdateExisting while expanding;
     * other NodeBase code reads it on foreign nodes directly.
     */
    protected List<NodeBase> children;
    /**
     * Once set true by any fragment it stays true. It is checked only when a node is first added,
     * so a later fragment marking an already added node private does not remove it.
     */
    private boolean IsPrivate;
    private boolean IsHidden;

    public NodeBase()
    {
        children = new ArrayList<NodeBase>();
        Name = "";
        IsPrivate = false;
        IsHidden = false;
        IsTemSpecific = false;
    }

    /**
     * All typed getters return a new list, so changing it does not change the children. It is sorted
     * by name, except method parameters, which keep their declared order.
     */
    public Iterable<EnumerationNode> GetEnumerations()
    {
        List<EnumerationNode> enumerations = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof EnumerationNode)
                enumerations.add((EnumerationNode) child);
        }

        Collections.sort(enumerations, new NodeBaseComparator());
        return enumerations;
    }

    public Iterable<GroupNode> GetGroups()
    {
        List<GroupNode> groups = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof GroupNode)
                groups.add((GroupNode) child);
        }

        Collections.sort(groups, new NodeBaseComparator());
        return groups;
    }

    public Iterable<EnumerationItemNode> GetEnumerationItems()
    {
        List<EnumerationItemNode> enumerationItems = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof EnumerationItemNode)
                enumerationItems.add((EnumerationItemNode) child);
        }

        Collections.sort(enumerationItems, new NodeBaseComparator());
        return enumerationItems;
    }

    public Iterable<MethodNode> GetMethods()
    {
        List<MethodNode> methods = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof MethodNode)
                methods.add((MethodNode) child);
        }

        Collections.sort(methods, new NodeBaseComparator());
        return methods;
    }

    public Iterable<MethodParameterNode> GetMethodParameters()
    {
        List<MethodParameterNode> methodParameters= new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof MethodParameterNode)
                methodParameters.add((MethodParameterNode) child);
        }

        return methodParameters;
    }
    public Iterable<PropertyNode> GetProperties()
    {
        List<PropertyNode> properties = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof PropertyNode)
                properties.add((PropertyNode) child);
        }

        Collections.sort(properties, new NodeBaseComparator());
        return properties;
    }


    /**
     * Returns the first result child, or null when there is none.
     */
    public MethodResultNode GetMethodResult()
    {
        for (var child : children)
        {
            if (child instanceof MethodResultNode)
                return (MethodResultNode) child;
        }
        return null;
    }

    public Iterable<StructureItemNode> GetStructureItems()
    {
        List<StructureItemNode> structureItems = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof StructureItemNode)
                structureItems.add((StructureItemNode) child);
        }

        Collections.sort(structureItems, new NodeBaseComparator());
        return structureItems;
    }

    public Iterable<StructureNode> GetStructures()
    {
        List<StructureNode> structures = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof StructureNode)
                structures.add((StructureNode) child);
        }

        Collections.sort(structures, new NodeBaseComparator());
        return structures;
    }

    public Iterable<DynamicObjectNode> GetDynamicObjects()
    {
        List<DynamicObjectNode> dynamicObjects = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof DynamicObjectNode)
            {
                dynamicObjects.add((DynamicObjectNode) child);
            }
        }

        Collections.sort(dynamicObjects, new NodeBaseComparator());
        return dynamicObjects;
    }

    /**
     * A non-empty name that differs from the one already set makes the whole element be ignored,
     * including its flags and children. For example, with Name "Foo", an element named "Bar" is
     * skipped.
     */
    protected void FillData(Node node)
    {
        String name = Tools.GetNodeAttribute(node, "name");
        if (!Name.equals("") && !name.equals("") && !Name.equals(name))
        {
            return;
        }
        Name = name;

        // The flags only ever turn on, so a later fragment without them cannot clear an earlier
        // true.
        String privateNode = Tools.GetNodeAttribute(node, "private");
        if (privateNode.equals("true"))
        {
            IsPrivate = true;
        }

        String hiddenFromDocumentation = Tools.GetNodeAttribute(node, "hidden-from-documentation");
        String hiddenFromDocumentationMenu = Tools.GetNodeAttribute(node, "hidden-from-documentation-menu");

        if (hiddenFromDocumentation.equals("true") || hiddenFromDocumentationMenu.equals("true"))
        {
            IsHidden = true;
        }

        // Every DOM child, including text and comment nodes, goes through UpdateOrAddNew; names
        // the factory does not know give null and are skipped.
        for (int i = 0; i < node.getChildNodes().getLength(); i++)
        {
            Node childNode = node.getChildNodes().item(i);
            UpdateOrAddNew(childNode);
        }
    }

    /**
     * Default matching compares the element's name attribute; subclasses override it to match by
     * source or never to match.
     */
    protected boolean IsTheSameAs(Node node)
    {
        String name = Tools.GetNodeAttribute(node, "name");
        if (name.equals(Name))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    protected void UpdateOrAddNew(Node node)
    {
        // The parent is passed so an item element becomes an enumeration item under an enumeration
        // and a structure item elsewhere.
        NodeBase newNode = NodesFactory.CreateNode(node.getNodeName(), this);

        if (newNode == null)
        {
            return;
        }

        if (IsChildNodeSupported(newNode) == false)
        {
            return;
        }

        NodeBase baseNode= null;

        // The existing child's own IsTheSameAs decides, and the classes must also be equal, so a
        // group and a dynamic object with the same name never merge; the last match wins.
        for (var child : children)
        {
            if (child.IsTheSameAs(node) && child.getClass().equals(newNode.getClass()))
            {
                baseNode = child;
            }
        }

        if (baseNode == null)
        {
            // The node is filled before the check so its private and hidden flags are known before
            // deciding to keep it.
            newNode.FillData(node);

            if (!newNode.IsPrivate && !newNode.IsHidden)
            {
                children.add(newNode);
            }
        }
        else
        {
            // The element's attributes and children are folded into the existing node, and its
            // private and hidden flags are not checked again.
            baseNode.FillData(node);
        }
    }

    protected abstract boolean IsChildNodeSupported(NodeBase child);

    /**
     * This node is the copy and root is the source. Subclasses copy their own fields first and
     * then call this to copy the name and process each source child into this node.
     */
    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        Name = root.Name;

        for (var child : root.children)
        {
            ProcessNode(child, memberSetNodes);
        }
    }

    /**
     * Finds the first set in the sorted list whose name equals Source and processes its children
     * into this node as if declared here. An unknown source adds nothing, and nested references
     * inside the set resolve the same way.
     */
    private void CloneDataFromMemberSet(MembersNode membersNode, Iterable<MemberSetNode> memberSetNodes)
    {
        MemberSetNode memberSetNode = null;
        for (var memberSet : memberSetNodes)
        {
            if (memberSet.Name.equals(membersNode.Source))
            {
                memberSetNode = memberSet;
                break;
            }
        }

        if (memberSetNode == null)
        {
            return;
        }

        for (NodeBase memberSetChild : memberSetNode.children)
        {
            ProcessNode(memberSetChild, memberSetNodes);
        }
    }

    /**
     * Example: expanding group G that holds members with source S, where set S holds property P,
     * gives G with P as a direct child and no MembersNode.
     */
    private void ProcessNode(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        if (root instanceof MemberSetsNode)
        {
            // Member set sections are only lookup data and are not copied into the result.
            return;
        }
        else if (root instanceof MembersNode)
        {
            CloneDataFromMemberSet((MembersNode)root, memberSetNodes);
        }
        else if (root instanceof StaticTreeNode)
        {
            // The static tree's children are lifted into the current node, so its groups become
            // direct children of the expanded application.
            for (var child : root.children)
            {
                ProcessNode(child, memberSetNodes);
            }
        }
        else
        {
            CloneNewOrUpdateExisting(root, memberSetNodes);
        }
    }

    private void CloneNewOrUpdateExisting(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {

        NodeBase child = null;

        // Looks for an already copied child with the same name and class, such as a group that an
        // earlier member set contributed.
        for (var c : children)
        {
            if (c.Name.equals(root.Name) && c.getClass().equals(root.getClass()))
            {
                child = c;
                break;
            }
        }

        // Methods are always added fresh so same-named methods stay separate. Other unmatched
        // nodes are created empty and filled recursively.
        if (child == null || child instanceof MethodNode)
        {
            child = NodesFactory.CreateNode(root);
            children.add(child);
            child.CloneAndExpand(root, memberSetNodes);
        }
        else
        {
            // An existing group absorbs the new group's children. For any other existing match,
            // such as a property already present, the second copy is dropped.
            if (root instanceof GroupNode)
            {
                child.CloneAndExpand(root, memberSetNodes);
            }
        }
    }
}
