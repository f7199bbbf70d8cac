/*
 * Node for one dynamic object that accepts member references, properties and methods as children;
 * it refuses null or anything else, including groups.
 */
package IxlaTia;

public class DynamicObjectNode extends NodeBase
{
    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child == null)
            return false;

        if (child instanceof MembersNode)
            return true;
        else if (child instanceof PropertyNode)
            return true;
        else if (child instanceof MethodNode)
            return true;
        else
            return false;
    }
}
