/*
 * Holds one item of a structure definition read from XML: its type, list item type, id and
 * optional flag. It accepts no child nodes and never reports itself the same as an XML node.
 * FillData may run for several definitions of one item and merges them into these fields.
 */
package IxlaTia;

import Common.Tools;

import org.w3c.dom.Node;

public class StructureItemNode extends NodeBase
{
    public String Type;
    public String Id;
    public  boolean Optional;
    public String ListItemType;

    public StructureItemNode()
    {
        super();

        // Starting empty lets FillData treat the first definition as having no type yet.
        Type = "";
        ListItemType = "";
        Id = "";
        Optional = false;
    }

    protected boolean IsTheSameAs(Node xmlNode)
    {
        return false;
    }

    @Override
    protected void CloneAndExpand(NodeBase clone, Iterable<MemberSetNode> memberSetNodes)
    {
        var structureItem = (StructureItemNode)clone;
        // Copies from the argument into this node, then lets the base class continue.
        Type = structureItem.Type;
        ListItemType = structureItem.ListItemType;
        Id = structureItem.Id;
        Optional = structureItem.Optional;

        super.CloneAndExpand(clone, memberSetNodes);
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase childNode)
    {
        return false;
    }

    @Override
    protected void FillData(Node xmlNode)
    {
        super.FillData(xmlNode);

        String type = Tools.GetNodeAttribute(xmlNode, "type");
        
        // Keep the earlier definition when a later one declares a different type.
        if (!Type.equals("") && !type.equals("") && !Type.equals(type))
        {
            return;
        }
        Type = type;        
        
        if(Type.equals("list"))
        {
            String listItemType = Tools.GetNodeAttribute(xmlNode, "list-item-type");
            // An empty list-item-type keeps the value from an earlier definition.
            if(!listItemType.equals(""))
            {
                ListItemType = listItemType;
            }
        }
        Id = Tools.GetNodeAttribute(xmlNode, "id");
        String optional = Tools.GetNodeAttribute(xmlNode, "optional");
        if(optional.equals("true"))
        {
            // Only an exact "true" sets the flag, and nothing here clears it, so once an accepted
            // definition marks the item optional it stays so.
            Optional = true;
        }
    }
}
