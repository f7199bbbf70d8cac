/*
 * Leaf node for one enumeration item that stores the XML value attribute along with the base name
 * and flags. It accepts no children and copies its value when cloned.
 */
package IxlaTia;

import Common.Tools;

import org.w3c.dom.Node;

public class EnumerationItemNode extends NodeBase
{
    public String Value;

    protected void FillData(Node node)
    {
        super.FillData(node);
        Value = Tools.GetNodeAttribute(node, "value");
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        return false;
    }

    @Override
    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        var enumerationItem = (EnumerationItemNode)root;
        Value = enumerationItem.Value;
        super.CloneAndExpand(root, memberSetNodes);
    }

    @Override
    protected boolean IsTheSameAs(Node node)
    {
        // Always false, so each item element adds a new node and is never merged into an existing
        // item with the same name.
        return false;
    }

}
