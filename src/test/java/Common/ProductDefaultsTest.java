/*
 * Checks ParseConfigurationFile on a written XML file and on a path that does not exist. A
 * readable file overwrites the install directory, data directory and package name and sets
 * Installed. A missing file leaves the given values as they were and Installed false. Defaults
 * supplies placeholder values so that either outcome is visible.
 */
package Common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The product's configuration file, as Initialize reads it before the derived paths are built.
 */
class ProductDefaultsTest
{
    /**
     * The short placeholders differ from every value in the test file, so each overwritten field
     * shows up in the assertions.
     */
    static ProductDefaults.ProductConfiguration Defaults()
    {
        ProductDefaults.ProductConfiguration config = new ProductDefaults.ProductConfiguration();
        config.InstallDirectory = "install";
        config.DataDirectory = "data";
        config.PythonClientPackageName = "package";
        return config;
    }

    @Test
    void ConfigurationFileOverridesTheDirectoriesAndPackageAndMarksInstalled(@TempDir Path folder) throws Exception
    {
        Path file = folder.resolve("PyCharmConfiguration.xml");
        // Backslashes are doubled for the Java text block, so the file itself holds single ones,
        // such as D:\Install, and the parser returns them unchanged.
        Files.writeString(file, """
            <?xml version="1.0" encoding="utf-8"?>
            <Configuration>
                <ProductInstallDirectory Path="D:\\Install" />
                <ProductDataDirectory Path="D:\\Data" />
                <PythonClientPackageName Name="custom_client" />
            </Configuration>
            """);
        ProductDefaults.ProductConfiguration config = Defaults();
        ProductDefaults.ParseConfigurationFile(file.toString(), config);
        assertTrue(config.Installed);
        assertEquals("D:\\Install", config.InstallDirectory);
        assertEquals("D:\\Data", config.DataDirectory);
        assertEquals("custom_client", config.PythonClientPackageName);

        ProductDefaults.ProductConfiguration missing = Defaults();
        // A missing file raises no exception and changes no field.
        ProductDefaults.ParseConfigurationFile(folder.resolve("absent.xml").toString(), missing);
        assertFalse(missing.Installed);
        assertEquals("install", missing.InstallDirectory);
        assertEquals("data", missing.DataDirectory);
        assertEquals("package", missing.PythonClientPackageName);
    }
}
