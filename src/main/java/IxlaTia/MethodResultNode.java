/*
 * Leaf node for a method's result type, with the item type for list results. It takes no children
 * and is copied field by field during expansion.
 */
package IxlaTia;

import Common.Tools;

import org.w3c.dom.Node;

public class MethodResultNode extends NodeBase
{
    public String Type;
    public String ListItemType;

    public MethodResultNode()
    {
        Type = "";
        ListItemType = "";
    }

    protected void FillData(Node node)
    {
        super.FillData(node);

        String type = Tools.GetNodeAttribute(node, "type");
        // A later fragment with a different type is ignored, and its list item type is not read.
        if (!Type.equals("") && !type.equals("") && !Type.equals(type))
        {
            return;
        }
        Type = type;

        if (Type.equals("list"))
        {
            String listItemType = Tools.GetNodeAttribute(node, "list-item-type");
            // An empty list-item-type leaves any item type already set in place.
            if (!listItemType.equals(""))
            {
                ListItemType = listItemType;
            }
        }
    }

    @Override
    protected boolean IsTheSameAs(Node node) {
        // Never merges, so a second result element adds another child; GetMethodResult returns
        // only the first.
        return false;
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase child) {
        return false;
    }

    @Override
    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        // The cast holds because this node was created from root's class by NodesFactory.
        var methodResult = (MethodResultNode)root;
        Type = methodResult.Type;
        ListItemType = methodResult.ListItemType;
        super.CloneAndExpand(root, memberSetNodes);
    }

}
