/*
 * Section node for dynamic objects that accepts only DynamicObjectNode children, so any other
 * element under it is dropped while parsing.
 */
package IxlaTia;

public class DynamicObjectsNode extends NodeBase
{

    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child == null)
            return false;

        if (child instanceof DynamicObjectNode)
            return true;
        else
            return false;
    }
}
