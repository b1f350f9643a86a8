/* Stand-in for the host editor's help system: its help maps and help buttons. */
package com.obdelio.jhelp;

import java.net.URL;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public final class JHelp
{
    private static final ArrayList<URL> idMaps = new ArrayList<URL>();

    /** True once the host has added a help map. */
    public static boolean hasHelpTopics()
    {
        return !idMaps.isEmpty();
    }

    public static void addIdMap(URL url)
    {
        idMaps.add(url);
    }

    /** The button shows the help topic. */
    public static void configureHelpButton(JButton button, String helpId)
    {
        button.addActionListener(e -> JOptionPane.showMessageDialog(button, "Help topic: " + helpId));
    }
}
