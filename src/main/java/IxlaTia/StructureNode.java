/*
 * A structure node that accepts only structure items as children and records the private Python
 * file its code goes to.
 */
package IxlaTia;

import Common.Tools;

import FenteNix.PythonLanguageConverter;

import org.w3c.dom.Node;

public class StructureNode extends NodeBase
{
    public String TargetFileName;

    protected boolean IsTheSameAs(Node xmlNode)
    {
        return false;
    }

    @Override
    protected void CloneAndExpand(NodeBase clone, Iterable<MemberSetNode> memberSetNodes)
    {
        var structureNode = (StructureNode)clone;
        // Copies from the argument into this node.
        TargetFileName = structureNode.TargetFileName;

        super.CloneAndExpand(clone, memberSetNodes);
    }

    @Override
    protected boolean IsChildNodeSupported(NodeBase childNode)
    {
        if (childNode instanceof StructureItemNode)
        {
            return true;
        }
        return false;
    }

    @Override
    protected void FillData(Node xmlNode)
    {
        super.FillData(xmlNode);

        String targetFileNameAlias = Tools.GetNodeAttribute(xmlNode, "target-file-name");
        if (!targetFileNameAlias.equals(""))
        {
            // For example "my-types" gives "_my_types"; the null extension means no suffix is
            // added.
            TargetFileName = PythonLanguageConverter.GetFileName(targetFileNameAlias, null, true);
        }
        else
        {
            // The default has no leading underscore, unlike a converted alias.
            TargetFileName = "structures";
        }
    }
}
