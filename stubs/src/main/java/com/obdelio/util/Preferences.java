/* Stand-in for the host editor's preference store, kept in memory. */
package com.obdelio.util;

import java.net.URL;
import java.util.HashMap;

public final class Preferences
{
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public String getString(String key, String defaultValue)
    {
        Object value = values.get(key);
        return (value instanceof String) ? (String) value : defaultValue;
    }

    public void putString(String key, String value)
    {
        values.put(key, value);
    }

    public URL[] getURLs(String key, URL[] defaultValue)
    {
        Object value = values.get(key);
        return (value instanceof URL[]) ? ((URL[]) value).clone() : defaultValue;
    }

    public void putURLs(String key, URL[] value)
    {
        values.put(key, value.clone());
    }

    public int getInt(String key, int defaultValue)
    {
        Object value = values.get(key);
        return (value instanceof Integer) ? (Integer) value : defaultValue;
    }

    public void putInt(String key, int value)
    {
        values.put(key, value);
    }
}
