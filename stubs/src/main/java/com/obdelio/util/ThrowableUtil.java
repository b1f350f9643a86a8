/* Stand-in for the maker's util package: describing a Throwable. */
package com.obdelio.util;

public final class ThrowableUtil
{
    public static String reason(Throwable t)
    {
        String message = t.getMessage();
        return (message != null) ? message : t.getClass().getName();
    }

    public static String detailedReason(Throwable t)
    {
        StackTraceElement[] trace = t.getStackTrace();
        return t.getClass().getName() + ": " + t.getMessage() +
            (trace.length > 0 ? " at " + trace[0] : "");
    }
}
