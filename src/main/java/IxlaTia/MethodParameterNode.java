/*
 * Leaf node for one method parameter that stores its type and, for list types, the item type. It
 * accepts no children and is never merged with another parameter, so GetMethodParameters sees
 * every declared parameter.
 */
package IxlaTia;

import Common.Tools;

import org.w3c.dom.Node;

public class MethodParameterNode  extends NodeBase
{
    public String Type;
    public String ListItemType;

    public MethodParameterNode()
    {
        Type = "";
        ListItemType = "";
    }

    public boolean IsList()
    {
        return ListItemType != "";
    }

    protected void FillData(Node node)
    {
        super.FillData(node);

        String type = Tools.GetNodeAttribute(node, "type");
        // Only the first typed fragment sets Type, and a later fragment that also has a type is
        // ignored along with its item type.
        if (!Type.equals("") && !type.equals(""))
            return;
        Type = type;

        // The item type is read only for list parameters; otherwise it stays empty.
        if (Type.equals("list"))
        {
            String listItemType = Tools.GetNodeAttribute(node, "list-item-type");
            if (!listItemType.equals(""))
                ListItemType = listItemType;
        }
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        return false;
    }

    @Override
    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        // root is always of this class here, because NodesFactory.CreateNode(root) made this node
        // from root's class.
        var methodParameter = (MethodParameterNode)root;

        Type = methodParameter.Type;
        ListItemType = methodParameter.ListItemType;

        super.CloneAndExpand(root, memberSetNodes);
    }

    @Override
    protected boolean IsTheSameAs(Node node)
    {
        return false;
    }
}
