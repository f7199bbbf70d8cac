/*
 * Section node that accepts only groups as children; expansion flattens it, moving those groups up
 * into the application.
 */
package IxlaTia;

public class StaticTreeNode extends NodeBase {
    @Override
    protected boolean IsChildNodeSupported(NodeBase child) {
        if (child instanceof GroupNode) {
            return true;
        } else {
            return false;
        }
    }
}
