// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.project;

import java.util.ArrayList;
import java.util.List;

public class ProjectManager
{
    private static final ProjectManager instance = new ProjectManager();
    private final List<Project> openProjects = new ArrayList<>();

    public static ProjectManager getInstance()
    {
        return instance;
    }

    /**
     * Always returns a project here; the IDE may return null.
     */
    public synchronized Project loadAndOpenProject(String basePath)
    {
        Project project = new Project(basePath);
        openProjects.add(project);
        return project;
    }

    public synchronized Project[] getOpenProjects()
    {
        return openProjects.toArray(new Project[0]);
    }
}
