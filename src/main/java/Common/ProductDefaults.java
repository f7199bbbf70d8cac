/*
 * Builds and serves the settings for two microscope scripting products, SEM and TEM, held as
 * shared static configuration objects. Initialize fills each object in three steps: first defaults
 * built from environment variables, then overrides from an optional XML file in the product's data
 * directory, then paths derived from the possibly overridden values. It runs once, and later calls
 * return at once. The getters pick a configuration by exact match on its long product name and
 * return an empty string for any other name. The text helpers rewrite or strip the name prefixes,
 * using each product's Installed flag.
 */
package Common;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ProductDefaults
{
    /**
     * Mutable holder of one product's settings; Initialize fills every field in place, and
     * Installed becomes true only when the product's XML configuration file exists.
     */
    public static class ProductConfiguration
    {
        public boolean Installed;
        public String ProductNameLong;
        public String ProductNameLongPrefix;
        public String ProductNameShort;
        public String InstallDirectory;
        public String DataDirectory;
        public String DocumentationRootDirectory;
        public String DocumentationDirectory;
        public String EdmRootDirectory;
        public String PythonClientPackageName;
        public String RootApiElementLanguageNeutral;
        public String RootApiElementAliasCode;
        public String RootApiElementAliasUI;

        /**
         * Python import lines offered as code snippets; an empty string means no import line is
         * defined for that product.
         */
        public String SnippetImportStructures;
        public String SnippetImportEnumerations;
        public String SnippetImportDynamicObjects;
        public String SnippetImportVisionToolkit;
        public String SnippetImportDriftCorrectionToolkit;
        public String SnippetImportTemplateMatchers;
        public String SnippetImportAll;

        /**
         * Absolute paths to documents and executables, built by Initialize from the install and
         * data directories.
         */
        public String PathPythonManual;
        public String PathReferenceManual;
        public String PathSnippetBrowser;
        public String PathSnippetDefinitionFile;
        public String PathControlPanel;
        public String PathRunner;
        public String PathPackageManager;
    };

    /**
     * Title shown on every dialog raised through Tools.
     */
    public static String MessageBoxTitle = "AutoScript Extension";
    /**
     * Shared instances that Initialize fills in place; callers read their public fields directly.
     */
    public static ProductConfiguration AutoScriptSem = new ProductConfiguration();
    public static ProductConfiguration AutoScriptTem = new ProductConfiguration();

    static boolean initialized = false;

    /**
     * Synchronized together with the flag, so two concurrent first callers cannot both build the
     * objects.
     */
    public static synchronized void Initialize()
    {
        if (initialized)
        {
            return;
        }

        // Base folders taken from the Windows environment; both products' default directories are
        // built from them.
        String localData = System.getenv("ProgramData");
        String localProgramFiles = System.getenv("ProgramFiles");

        // SEM defaults
        AutoScriptSem.Installed = false;
        AutoScriptSem.ProductNameLong = "AutoScript SEM";
        AutoScriptSem.ProductNameLongPrefix = "AutoScript SEM:";
        AutoScriptSem.ProductNameShort = "AutoScript";
        // These three values are the ones the XML file may replace, so they are set before
        // parsing. The data directory also locates the file itself, so a data directory read from
        // the file only affects the paths derived after parsing.
        AutoScriptSem.DataDirectory = localData + "\\Thermo Scientific AutoScript";
        AutoScriptSem.InstallDirectory = localProgramFiles + "\\Thermo Scientific AutoScript";
        AutoScriptSem.PythonClientPackageName = "autoscript_sdb_microscope_client";

        // Load XML configuration, if it exists
        ParseConfigurationFile(AutoScriptSem.DataDirectory + "\\PyCharmConfiguration.xml", AutoScriptSem);

        // Continue with default settings
        AutoScriptSem.DocumentationRootDirectory = AutoScriptSem.DataDirectory + "\\ReferenceManual";
        // Derived from values the XML may have changed: with data directory D:\Data and package
        // name pkg, the root is D:\Data\ReferenceManual and this is D:\Data\ReferenceManual\pkg.
        AutoScriptSem.DocumentationDirectory = AutoScriptSem.DocumentationRootDirectory + "\\" + AutoScriptSem.PythonClientPackageName;
        // Fixed values, taken from neither the environment nor the XML file.
        AutoScriptSem.EdmRootDirectory = "c:\\Program Files\\Enthought\\Python";
        AutoScriptSem.RootApiElementLanguageNeutral = "sdb-microscope";
        AutoScriptSem.RootApiElementAliasCode = "microscope";
        AutoScriptSem.RootApiElementAliasUI = "Microscope";

        AutoScriptSem.SnippetImportStructures = "from autoscript_sdb_microscope_client.structures import *";
        AutoScriptSem.SnippetImportEnumerations = "from autoscript_sdb_microscope_client.enumerations import *";
        AutoScriptSem.SnippetImportDynamicObjects = "from autoscript_sdb_microscope_client._dynamic_object_proxies import *";
        AutoScriptSem.SnippetImportVisionToolkit = "import autoscript_toolkit.vision as vision_toolkit";
        AutoScriptSem.SnippetImportDriftCorrectionToolkit = "import autoscript_toolkit.drift_correction as dc_toolkit";
        AutoScriptSem.SnippetImportTemplateMatchers = "from autoscript_toolkit.template_matchers import *";
        // Starter script of five lines joined by newline characters: the imports, then client
        // creation and connect.
        AutoScriptSem.SnippetImportAll = "from autoscript_sdb_microscope_client import SdbMicroscopeClient\n" +
                                         "from autoscript_sdb_microscope_client.enumerations import *\n" +
                                         "from autoscript_sdb_microscope_client.structures import *\n\n" +
                                         "microscope = SdbMicroscopeClient()\n" +
                                         "microscope.connect()";

        // Built directly from the Program Files variable, so an install directory read from the
        // XML does not move it.
        AutoScriptSem.PathPythonManual = localProgramFiles + "\\Enthought\\Python\\doc\\python-3.8.14-docs-html\\index.html";
        AutoScriptSem.PathReferenceManual = AutoScriptSem.DocumentationRootDirectory + "\\Extras\\AutoScript\\About.html";
        // These executable paths follow the install directory, including a value read from the XML
        // file.
        AutoScriptSem.PathSnippetBrowser = AutoScriptSem.InstallDirectory + "\\AutoScript.Snippets.exe";
        AutoScriptSem.PathSnippetDefinitionFile = AutoScriptSem.DataDirectory + "\\CodeSnippets\\SdbSnippets.py";
        AutoScriptSem.PathControlPanel = AutoScriptSem.InstallDirectory + "\\AutoScript.ServerHost.exe";
        AutoScriptSem.PathRunner = AutoScriptSem.InstallDirectory + "\\AutoScript.Runner.exe";
        AutoScriptSem.PathPackageManager = AutoScriptSem.InstallDirectory + "\\AutoScript.PackageManager.exe";

        // TEM defaults
        AutoScriptTem.Installed = false;
        AutoScriptTem.ProductNameLong = "AutoScript TEM";
        AutoScriptTem.ProductNameLongPrefix = "AutoScript TEM:";
        AutoScriptTem.ProductNameShort = "AutoScript";
        // Same three-step order as for SEM, using the TEM folders and client package.
        AutoScriptTem.DataDirectory = localData + "\\Thermo Scientific AutoScript TEM";
        AutoScriptTem.InstallDirectory = localProgramFiles + "\\Thermo Scientific AutoScript TEM";
        AutoScriptTem.PythonClientPackageName = "autoscript_tem_microscope_client";

        // Load XML configuration, if it exists
        ParseConfigurationFile(AutoScriptTem.DataDirectory + "\\PyCharmConfiguration.xml", AutoScriptTem);

        // Continue with default settings
        AutoScriptTem.DocumentationRootDirectory = AutoScriptTem.DataDirectory + "\\ReferenceManual";
        AutoScriptTem.DocumentationDirectory = AutoScriptTem.DocumentationRootDirectory + "\\" + AutoScriptTem.PythonClientPackageName;
        AutoScriptTem.EdmRootDirectory = "c:\\FEI\\Python\\EDM";
        AutoScriptTem.RootApiElementLanguageNeutral = "tem-microscope";
        AutoScriptTem.RootApiElementAliasCode = "microscope";
        AutoScriptTem.RootApiElementAliasUI = "Microscope";

        AutoScriptTem.SnippetImportStructures = "from autoscript_tem_microscope_client.structures import *";
        AutoScriptTem.SnippetImportEnumerations = "from autoscript_tem_microscope_client.enumerations import *";
        AutoScriptTem.SnippetImportDynamicObjects = "from autoscript_tem_microscope_client._dynamic_object_proxies import *";
        AutoScriptTem.SnippetImportVisionToolkit = "import autoscript_tem_toolkit.vision as vision_toolkit";
        // Left empty, so callers asking for these TEM snippets get an empty import line.
        AutoScriptTem.SnippetImportDriftCorrectionToolkit = "";
        AutoScriptTem.SnippetImportTemplateMatchers = "";
        AutoScriptTem.SnippetImportAll = "from autoscript_tem_microscope_client import TemMicroscopeClient\n" +
                                         "from autoscript_tem_microscope_client.enumerations import *\n" +
                                         "from autoscript_tem_microscope_client.structures import *\n\n" +
                                         "microscope = TemMicroscopeClient()\n" +
                                         "microscope.connect()";

        // Fixed path, unlike the SEM manual, whose path depends on the Program Files variable.
        AutoScriptTem.PathPythonManual = "C:\\FEI\\AutoScript EdmTool\\PythonDoc\\index.html";
        AutoScriptTem.PathReferenceManual = AutoScriptTem.DocumentationRootDirectory + "\\Extras\\AutoScriptTEM\\About.html";
        AutoScriptTem.PathSnippetBrowser = AutoScriptTem.InstallDirectory + "\\AutoScript.Snippets.exe";
        AutoScriptTem.PathSnippetDefinitionFile = AutoScriptTem.DataDirectory + "\\CodeSnippets\\TemSnippets.py";
        AutoScriptTem.PathControlPanel = AutoScriptTem.InstallDirectory + "\\AutoScript.ServerHost.exe";
        AutoScriptTem.PathRunner = AutoScriptTem.InstallDirectory + "\\AutoScript.Runner.exe";
        AutoScriptTem.PathPackageManager = AutoScriptTem.InstallDirectory + "\\AutoScript.PackageManager.exe";

        // Set only after both products are filled, so a run that throws part way leaves it false
        // and the next call starts again.
        initialized = true;
    }

    /**
     * Compares the name exactly and case-sensitively with each long name, SEM first. Any other
     * name gives an empty string, as does any name before Initialize has set the long names. The
     * getters below all follow this pattern.
     */
    public static String GetDocumentationRootDirectory(String productName)
    {
        if (productName.equals(AutoScriptSem.ProductNameLong))
        {
            return AutoScriptSem.DocumentationRootDirectory;
        }

        if (productName.equals(AutoScriptTem.ProductNameLong))
        {
            return AutoScriptTem.DocumentationRootDirectory;
        }

        return "";
    }

    /**
     * Gives the documentation root joined with the product's Python package folder.
     */
    public static String GetDocumentationDirectory(String productName)
    {
        if (productName.equals(AutoScriptSem.ProductNameLong))
        {
            return AutoScriptSem.DocumentationDirectory;
        }

        if (productName.equals(AutoScriptTem.ProductNameLong))
        {
            return AutoScriptTem.DocumentationDirectory;
        }

        return "";
    }

    public static String GetSnippetImportEnumerations(String productName)
    {
        if (productName.equals(AutoScriptSem.ProductNameLong))
        {
            return AutoScriptSem.SnippetImportEnumerations;
        }

        if (productName.equals(AutoScriptTem.ProductNameLong))
        {
            return AutoScriptTem.SnippetImportEnumerations;
        }

        return "";
    }

    /**
     * Gives the multi-line starter script rather than a single import line.
     */
    public static String GetSnippetImportAll(String productName)
    {
        if (productName.equals(AutoScriptSem.ProductNameLong))
        {
            return AutoScriptSem.SnippetImportAll;
        }

        if (productName.equals(AutoScriptTem.ProductNameLong))
        {
            return AutoScriptTem.SnippetImportAll;
        }

        return "";
    }

    public static String GetSnippetImportStructures(String productName)
    {
        if (productName.equals(AutoScriptSem.ProductNameLong))
        {
            return AutoScriptSem.SnippetImportStructures;
        }

        if (productName.equals(AutoScriptTem.ProductNameLong))
        {
            return AutoScriptTem.SnippetImportStructures;
        }

        return "";
    }

    public static String GetSnippetImportDynamicObjects(String productName)
    {
        if (productName.equals(AutoScriptSem.ProductNameLong))
        {
            return AutoScriptSem.SnippetImportDynamicObjects;
        }

        if (productName.equals(AutoScriptTem.ProductNameLong))
        {
            return AutoScriptTem.SnippetImportDynamicObjects;
        }

        return "";
    }

    public static String GetRootApiElementLanguageNeutral(String productName)
    {
        if (productName.equals(AutoScriptSem.ProductNameLong))
        {
            return AutoScriptSem.RootApiElementLanguageNeutral;
        }

        if (productName.equals(AutoScriptTem.ProductNameLong))
        {
            return AutoScriptTem.RootApiElementLanguageNeutral;
        }

        return "";
    }

    /**
     * Because the prefix is the long name plus a colon, the first branch only drops the colon,
     * while the second swaps the prefix for the short name. With long name P, prefix P: and short
     * name S, 'P: Imaging' becomes 'P Imaging' when TEM is installed and 'S Imaging' otherwise.
     * Every occurrence is replaced, and null gives an empty string.
     */
    public static String ReplaceSemProductName(String text)
    {
        if (text == null)
        {
            return "";
        }

        // By default we show module names with no product name suffix unless both SEM and TEM products are installed
        if (AutoScriptTem.Installed)
        {
            return text.replace(AutoScriptSem.ProductNameLongPrefix, AutoScriptSem.ProductNameLong);
        }

        return text.replace(AutoScriptSem.ProductNameLongPrefix, AutoScriptSem.ProductNameShort);
    }

    /**
     * Deletes each occurrence of the prefix that is followed by one space; a prefix without that
     * space stays in the text.
     */
    public static String RemoveSemProductNamePrefix(String text)
    {
        return text.replace(AutoScriptSem.ProductNameLongPrefix + " ", "");
    }

    public static String RemoveTemProductNamePrefix(String text)
    {
        return text.replace(AutoScriptTem.ProductNameLongPrefix + " ", "");
    }

    /**
     * Mirror of ReplaceSemProductName: the TEM prefix keeps its long form only when the SEM
     * product is installed too.
     */
    public static String ReplaceTemProductName(String text)
    {
        if (text == null)
        {
            return "";
        }

        // By default we show module names with no product name suffix unless both SEM and TEM products are installed
        if (AutoScriptSem.Installed)
        {
            return text.replace(AutoScriptTem.ProductNameLongPrefix, AutoScriptTem.ProductNameLong);
        }

        return text.replace(AutoScriptTem.ProductNameLongPrefix, AutoScriptTem.ProductNameShort);
    }

    /**
     * Reads overrides for the install directory, data directory and Python package name. A missing
     * file leaves the object untouched. Once the file exists, Installed is set true before
     * parsing, so it stays true even if parsing fails. Any exception is swallowed, and fields
     * assigned before it keep their new values.
     */
    static void ParseConfigurationFile(String configurationFile, ProductConfiguration config)
    {
        File file = new File(configurationFile);
        if (!file.exists())
        {
            return;
        }

        try
        {
            config.Installed = true;
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Entity references stay as reference nodes instead of being replaced by their text.
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(file);
            // Merges adjacent text nodes so that text split across several nodes becomes one.
            doc.getDocumentElement().normalize();

            // Process main configuration section
            Node MainConfiguration = doc.getElementsByTagName("Configuration").item(0);
            int nodesInMainConfiguration = MainConfiguration.getChildNodes().getLength();

            // Only direct children are checked; whitespace and comment nodes match none of the
            // names and are skipped. When an element name repeats, the last one wins.
            for (int i = 0; i < nodesInMainConfiguration; i++)
            {
                Node currentNode = MainConfiguration.getChildNodes().item(i);
                if (currentNode.getNodeName().equals("ProductInstallDirectory"))
                {
                    // A matching element without the attribute sets the field to an empty string,
                    // since GetNodeAttribute returns "" in that case.
                    config.InstallDirectory = Tools.GetNodeAttribute(currentNode, "Path");
                }
                else if (currentNode.getNodeName().equals("ProductDataDirectory"))
                {
                    config.DataDirectory = Tools.GetNodeAttribute(currentNode, "Path");
                }
                else if (currentNode.getNodeName().equals("PythonClientPackageName"))
                {
                    config.PythonClientPackageName = Tools.GetNodeAttribute(currentNode, "Name");
                }
            }
        }
        catch (Exception exc)
        {
            // Silently fail and use default settings
        }
    }
}
