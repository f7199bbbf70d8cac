/*
 * Orders nodes by Name with String.compareTo, so sorting is case-sensitive and follows char
 * values, placing "Zeta" before "alpha".
 */
package IxlaTia;

import java.util.Comparator;

public class NodeBaseComparator implements Comparator<NodeBase>
{
    @Override
    public int compare(NodeBase node1, NodeBase node2)
    {
        return node1.Name.compareTo(node2.Name);
    }
}
