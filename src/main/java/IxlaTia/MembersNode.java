/*
 * Reference to a member set, named by the source attribute, and found in groups, member sets and
 * dynamic objects. It accepts no children. During expansion NodeBase replaces it with the contents
 * of the member set whose name equals Source, so its own CloneAndExpand does nothing.
 */
package IxlaTia;

import Common.Tools;

import org.w3c.dom.Node;

public class MembersNode extends NodeBase
{
    public String Source;

    public MembersNode()
    {
        // Empty means no source has been read yet, which lets the first fragment set it.
        Source = "";


    }

    @Override
    protected void FillData(Node node)
    {
        super.FillData(node);

        String source = Tools.GetNodeAttribute(node, "source");
        // A later fragment with a different source is ignored.
        if (!Source.equals("") && !source.equals("") && !source.equals(Source))
        {
            return;
        }

        Source = source;
    }

    @Override
    protected boolean IsTheSameAs(Node node)
    {
        String source = Tools.GetNodeAttribute(node, "source");
        // Matching is by source rather than by name, so two members elements with the same source
        // merge into one node.
        if (source.equals(Source))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase child) { return false; }

    protected void CloneAndExpand(NodeBase root, Iterable<MemberSetNode> memberSetNodes)
    {
         return;
    }


}
