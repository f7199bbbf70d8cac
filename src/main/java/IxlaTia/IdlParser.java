/*
 * Reads XML description files and builds one ApplicationNode per distinct application name,
 * merging application elements that share a name across all files. Each file is parsed with
 * external entity and external DTD loading turned off. The parser then scans the children of the
 * file's single api element for application elements. Expand builds a new tree from a parsed
 * application with member references resolved.
 */
package IxlaTia;

import Common.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IdlParser
{
    public List<ApplicationNode> Parse(ArrayList<String> files)
    {
        List<ApplicationNode> applications = new ArrayList<>();

        for (String file: files)
        {
            try
            {
                File xmlFile = new File(file);
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // Do not resolve external entities or DTDs
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(xmlFile);
                doc.getDocumentElement().normalize();

                NodeList rootNodes = doc.getElementsByTagName("api");

                // A file with more than one api element is skipped. With none, item(0) is null,
                // and the exception that follows is caught, so that file is skipped too.
                if (rootNodes.getLength() > 1)
                    continue;

                Node rootNode = rootNodes.item(0);

                for (int i = 0; i < rootNode.getChildNodes().getLength(); i++)
                {
                    Node node = rootNode.getChildNodes().item(i);
                    if (node.getNodeName().equals("application"))
                    {
                        String name = Tools.GetNodeAttribute(node, "name");
                        // An application element with an empty name attribute is ignored.
                        if (name.equals(""))
                            continue;

                        ApplicationNode applicationNode = null;

                        // Looks for an application already collected under this name, from this
                        // file or an earlier one, so its contents merge into that node.
                        for (var application: applications)
                        {
                            if (application.Name.equals(name))
                                applicationNode = application;
                        }

                        if (applicationNode == null)
                        {
                            applicationNode = new ApplicationNode();
                            applications.add(applicationNode);
                        }

                        applicationNode.Parse(node);
                    }
                }
            }
            catch (Exception e)
            {
                // A failure while reading or parsing skips only the current file; applications
                // already collected are kept, including any partly filled from this file.
                continue;
            }
        }
        return applications;
    }

    public ApplicationNode Expand(ApplicationNode root)
    {
        // The result is a separate tree filled by copying from root and inlining the referenced
        // member sets.
        ApplicationNode expandedRoot = new ApplicationNode();
        expandedRoot.ExpandTree(root);
        return expandedRoot;
    }


}
