/*
 * Section node whose children are member sets. GetMemberSets returns them in a new list sorted by
 * name, and ExpandTree passes that list down as the lookup table for member references.
 */
package IxlaTia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberSetsNode extends NodeBase
{
    public Iterable<MemberSetNode> GetMemberSets()
    {
        List<MemberSetNode> memberSets = new ArrayList<>();

        for (var child : children)
        {
            if (child instanceof MemberSetNode)
                memberSets.add((MemberSetNode)child);
        }
        // The sort is stable, so among sets with equal names the earliest declared stays first and
        // wins the lookup in CloneDataFromMemberSet.
        Collections.sort(memberSets, new NodeBaseComparator());
        return memberSets;
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child == null)
            return false;

        if (child instanceof MemberSetNode)
            return true;
        else
            return false;
    }
}
