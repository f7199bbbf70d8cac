/*
 * Node for a named group that may nest further groups and hold member references, properties and
 * methods. Groups are matched by name, so same-named groups merge both when parsed and when
 * expanded.
 */
package IxlaTia;

public class GroupNode extends NodeBase
{
    @Override
    protected boolean IsChildNodeSupported(NodeBase node)
    {
        if (node instanceof GroupNode)
            return true;
        else if (node instanceof MembersNode)
            return true;
        else if (node instanceof PropertyNode)
            return true;
        else if (node instanceof MethodNode)
            return true;
        else
            return false;
    }
}
