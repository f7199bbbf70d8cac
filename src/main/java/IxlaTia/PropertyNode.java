/*
 * Leaf node for one property that stores its type, list item type and read-only flag. It accepts
 * no children and is never merged with another property element, because IsTheSameAs is always
 * false. During expansion all three fields are copied from the source before the base copies the
 * name.
 */
package IxlaTia;

import Common.Tools;

import org.w3c.dom.Node;

public class PropertyNode extends NodeBase
{

    public String Type;
    public boolean IsReadOnly;
    public String ListItemType;


    public PropertyNode()
    {
        Type = "";
        IsReadOnly = false;
        ListItemType = "";
    }

    protected void FillData(Node node)
    {
        super.FillData(node);

        String type = Tools.GetNodeAttribute(node, "type");
        // If a later fragment declares a different type, its list item type and read-only flag are
        // skipped.
        if (!Type.equals("") && !type.equals("") && !Type.equals(type))
        {
            return;
        }
        Type = type;

        if (Type.equals("list"))
        {
            String listItemType = Tools.GetNodeAttribute(node, "list-item-type");
            if (!listItemType.equals(""))
            {
                ListItemType = listItemType;
            }
        }

        // read-only can only turn the flag on; an absent or other value leaves it false, or leaves
        // an earlier true in place.
        String isReadOnly = Tools.GetNodeAttribute(node, "read-only");
        if (isReadOnly.equals("true"))
        {
            IsReadOnly = true;
        }
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase child) {
        return false;
    }

    @Override
    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        var property = (PropertyNode)root;
        Type = property.Type;
        ListItemType = property.ListItemType;
        IsReadOnly = property.IsReadOnly;
        super.CloneAndExpand(root, memberSetNodes);
    }

    @Override
    protected boolean IsTheSameAs(Node node) {
        // Two same-named property elements therefore both become children while parsing. During
        // expansion, though, CloneNewOrUpdateExisting keeps only the first property of a given
        // name.
        return false;
    }
}
