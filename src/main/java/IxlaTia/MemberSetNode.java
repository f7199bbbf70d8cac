/*
 * Named set of groups, member references, properties and methods that members elements point to by
 * name. It is never copied during expansion, because CloneAndExpand does nothing; its contents are
 * inlined wherever a MembersNode refers to it. IsTheSameAs is always false, so same-named member
 * sets are not merged while parsing.
 */
package IxlaTia;

import org.w3c.dom.Node;

public class MemberSetNode  extends NodeBase
{
    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child == null)
            return false;

        if (child instanceof GroupNode)
            return true;
        else if (child instanceof MembersNode)
            return true;
        else if (child instanceof PropertyNode)
            return true;
        else if (child instanceof MethodNode)
            return true;
        else
            return false;
    }

    @Override
    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
        return;
    }

    @Override
    protected boolean IsTheSameAs(Node node)
    {
        return false;
    }
}
