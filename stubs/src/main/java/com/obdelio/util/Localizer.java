/* Stand-in for the maker's util package: messages from the resource bundle named after a class. */
package com.obdelio.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public final class Localizer
{
    private final ResourceBundle bundle;

    public Localizer(Class<?> c)
    {
        bundle = ResourceBundle.getBundle(c.getName(), Locale.getDefault(), c.getClassLoader(),
            ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    }

    public String msg(String id)
    {
        return bundle.getString(id);
    }

    public String msg(String id, Object... params)
    {
        return MessageFormat.format(bundle.getString(id), params);
    }
}
