/*
 * Root of one parsed application, accepting groups and the five section nodes as children. Each
 * Get...Node method scans the children for the first node of its type and returns null if there is
 * none. Parse fills the node from an XML application element, and IdlParser may call it again with
 * further elements of the same name to merge them. ExpandTree copies a parsed tree into this node,
 * resolving member references against the source's member sets.
 */
package IxlaTia;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class ApplicationNode extends NodeBase
{

    public EnumerationsNode GetEnumerationsNode()
    {
        for (var child : children)
        {
            if (child instanceof EnumerationsNode)
                return (EnumerationsNode) child;
        }
        return null;
    }

    public MemberSetsNode GetMemberSetsNode()
    {
        for (var child : children)
        {
            if (child instanceof MemberSetsNode)
                return (MemberSetsNode) child;
        }
        return null;
    }

    public DataStructuresNode GetDataStructuresNode()
    {
        for (var child : children)
        {
            if (child instanceof DataStructuresNode)
                return (DataStructuresNode) child;
        }
        return null;
    }

    public DynamicObjectsNode GetDynamicObjectsNode()
    {
        for (var child : children)
        {
            if (child instanceof DynamicObjectsNode)
                return (DynamicObjectsNode) child;
        }
        return null;
    }

    public StaticTreeNode GetStaticTreeNode()
    {
        for (var child : children)
        {
            if (child instanceof StaticTreeNode)
                return (StaticTreeNode) child;
        }
        return null;
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child instanceof GroupNode)
        {
            return true;
        }
        else if (child instanceof EnumerationsNode)
        {
            return true;
        }
        else if (child instanceof MemberSetsNode)
        {
            return true;
        }
        else if (child instanceof DataStructuresNode)
        {
            return true;
        }
        else if (child instanceof StaticTreeNode)
        {
            return true;
        }
        else if (child instanceof DynamicObjectsNode)
        {
            return true;
        }

        return false;
    }

    /**
     * Each call merges into the existing children through FillData, so repeated calls for
     * same-named application elements add to one tree.
     */
    public void Parse(Node root)
    {
        FillData(root);
    }

    /**
     * This node is the target and root is the source; IdlParser.Expand calls this on a fresh node.
     */
    public void ExpandTree(ApplicationNode root)
    {
        // An empty default lets expansion run, with no member references resolved, when the source
        // has no member sets section.
        Iterable<MemberSetNode> memberSetNodes = new ArrayList<MemberSetNode>();
        if (root.GetMemberSetsNode() != null)
            memberSetNodes = root.GetMemberSetsNode().GetMemberSets();

        CloneAndExpand(root, memberSetNodes);
    }

    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        super.CloneAndExpand(root, memberSetNodes);

    }
}
