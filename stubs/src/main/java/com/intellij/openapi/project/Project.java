// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.openapi.project;

import com.intellij.openapi.components.Service;
import com.intellij.util.messages.MessageBus;

import java.util.HashMap;
import java.util.Map;

public class Project
{
    private final String basePath;
    private final MessageBus messageBus = new MessageBus();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public Project(String basePath)
    {
        this.basePath = basePath;
    }

    public String getBasePath()
    {
        return basePath;
    }

    public MessageBus getMessageBus()
    {
        return messageBus;
    }

    /**
     * Creates a light service (a class marked @Service) once per project, with a Project
     * constructor where it has one; other classes are not services and give null.
     */
    public synchronized <T> T getService(Class<T> serviceClass)
    {
        if (!serviceClass.isAnnotationPresent(Service.class))
        {
            return null;
        }
        Object service = services.get(serviceClass);
        if (service == null)
        {
            try
            {
                try
                {
                    service = serviceClass.getDeclaredConstructor(Project.class).newInstance(this);
                }
                catch (NoSuchMethodException e)
                {
                    service = serviceClass.getDeclaredConstructor().newInstance();
                }
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot create service " + serviceClass.getName(), e);
            }
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
