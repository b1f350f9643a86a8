/* Stand-in for the maker's GUI utilities: alert dialogs. */
package com.obdelio.guiutil;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class Alert
{
    /** Asks a yes/no question; true for yes. */
    public static boolean approve(Component parent, String question)
    {
        return JOptionPane.showConfirmDialog(parent, question, "Confirm",
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public static void showError(Component parent, String message)
    {
        JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
