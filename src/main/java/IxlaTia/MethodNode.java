/*
 * Node for one method that holds its result and parameters. IsTheSameAs is always false, so each
 * method element becomes its own node while parsing. Expansion also always adds a fresh copy, so
 * same-named methods stay separate.
 */
package IxlaTia;

import org.w3c.dom.Node;

public class MethodNode extends NodeBase
{
    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        if (child == null)
            return false;

        if (child instanceof MethodResultNode)
            return true;
        else if (child instanceof MethodParameterNode)
            return true;
        else
            return false;
    }

    @Override
    protected boolean IsTheSameAs(Node node)
    {
        return false;
    }
}
