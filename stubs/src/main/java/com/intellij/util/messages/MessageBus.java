// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.util.messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBus
{
    private final Map<Topic<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

    public MessageBusConnection connect()
    {
        return new MessageBusConnection(this);
    }

    <L> void subscribe(Topic<L> topic, L handler)
    {
        subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
    }

    /**
     * Gives a listener whose every call is delivered at once to each handler subscribed to the
     * topic.
     */
    public <L> L syncPublisher(Topic<L> topic)
    {
        Object publisher = Proxy.newProxyInstance(topic.getListenerClass().getClassLoader(), new Class<?>[] { topic.getListenerClass() }, (proxy, method, args) ->
        {
            if (method.getDeclaringClass() == Object.class)
            {
                return method.invoke(topic, args);
            }
            for (Object handler : subscribers.getOrDefault(topic, List.of()))
            {
                try
                {
                    method.invoke(handler, args);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }
            }
            return null;
        });
        return topic.getListenerClass().cast(publisher);
    }
}
