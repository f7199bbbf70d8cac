/*
 * Node for one enumeration that keeps the value-type attribute and accepts only enumeration items
 * as children. When cloned, it copies its type before the base copies the name and children.
 */
package IxlaTia;

import Common.Tools;

import org.w3c.dom.Node;

public class EnumerationNode extends NodeBase
{
    public String Type;

    protected void FillData(Node node)
    {
        super.FillData(node);
        Type = Tools.GetNodeAttribute(node, "value-type");
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child == null)
            return false;

        if (child instanceof EnumerationItemNode)
            return true;
        else
            return false;
    }

    @Override
    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        var enumeration = (EnumerationNode)root;
        Type = enumeration.Type;
        super.CloneAndExpand(root, memberSetNodes);
    }

    @Override
    protected boolean IsTheSameAs(Node node)
    {
        // Always false, so two enumeration elements with the same name become separate nodes
        // rather than being merged.
        return false;
    }
}
