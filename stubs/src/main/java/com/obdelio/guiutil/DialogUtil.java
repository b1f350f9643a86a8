/* Stand-in for the maker's GUI utilities: dialog helpers, at a scale of one pixel per pixel. */
package com.obdelio.guiutil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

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

    public static Component pxHorizontalStrut(int width)
    {
        return Box.createHorizontalStrut(width);
    }

    public static void setHelpText(JButton button)
    {
        button.setText("Help");
    }

    public static void setCloseText(JButton button)
    {
        button.setText("Close");
    }

    /** The window holding a component, near which dialogs are placed. */
    public static Component getDialogAnchor(Component component)
    {
        Window window = (component == null) ? null : SwingUtilities.getWindowAncestor(component);
        return (window != null) ? window : component;
    }
}
