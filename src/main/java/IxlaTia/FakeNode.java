/*
 * Node that accepts no children, so every child element given to it is dropped.
 */
package IxlaTia;

public class FakeNode extends NodeBase
{

    @Override
    protected boolean IsChildNodeSupported(NodeBase child)
    {
        return false;
    }
}
