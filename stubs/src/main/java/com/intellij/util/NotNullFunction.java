// Stand-in for the IDE (IntelliJ Platform), which no registry serves: only what the plug-in and its host call.
package com.intellij.util;

public interface NotNullFunction<Param, Result>
{
    Result fun(Param param);
}
