/* Stand-in for the converter's plug-in loader: loading the plug-ins. */
package com.obdelio.w2x.processor;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

public final class Main
{
    public static ClassLoader pluginClassLoader;
    public static String[] pluginEntries;

    /** Loads the jars with one class loader and keeps the entries. */
    public static void initPlugins(String[] entries, URL[] urls)
    {
        pluginClassLoader = new URLClassLoader(urls, Main.class.getClassLoader());
        pluginEntries = entries;
        System.out.println("Registered converter plug-ins: " + Arrays.toString(entries));
    }
}
