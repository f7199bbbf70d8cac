/*
 * Section node that holds enumerations; it accepts only EnumerationNode children and refuses null
 * and every other node.
 */
package IxlaTia;

public class EnumerationsNode extends NodeBase
{
    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child == null)
            return false;

        if (child instanceof EnumerationNode)
            return true;
        else
            return false;
    }
}
