/* Stand-in for the maker's GUI utilities: dialog helpers, at a scale of one pixel per pixel. */
package com.obdelio.guiutil;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.JScrollPane;

public final class DialogUtil
{
    /** A label made a dialog title: without its trailing "...". */
    public static String dialogTitle(String label)
    {
        return label.endsWith("...") ? label.substring(0, label.length() - 3) : label;
    }

    public static GridBagConstraints px(GridBagConstraints constraints)
    {
        return constraints;
    }

    public static JScrollPane createScrollPane(Component view)
    {
        return new JScrollPane(view);
    }
}
