/*
 * Section node that accepts only structure nodes as children; it refuses null or any other node,
 * so UpdateOrAddNew drops it.
 */
package IxlaTia;

public class DataStructuresNode extends NodeBase
{
    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child == null)
            return false;

        if (child instanceof StructureNode)
            return true;
        else
            return false;
    }
}
