/* Stand-in for the host editor's CSS style dialog: a plain dialog with a text field for the style. */
package com.obdelio.xmleditapp.app.part;

import com.obdelio.xml.doc.Element;
import com.obdelio.xmledit.cmd.attribute.SetAttribute;

import java.awt.Component;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class StyleEditor implements SetAttribute.Editor
{
    public final String title;
    public final URL baseURL;
    public String helpId;
    private final Component owner;

    public StyleEditor(Component owner, String title, boolean modal, boolean allowEmpty,
                       URL baseURL, Element element)
    {
        this.owner = owner;
        this.title = title;
        this.baseURL = baseURL;
    }

    public void setHelpId(String helpId)
    {
        this.helpId = helpId;
    }

    public String editValue(String value)
    {
        JTextField field = new JTextField(value, 40);
        JLabel help = new JLabel("Base URL: " + baseURL + "    Help: " + helpId);
        Object[] message = { field, help };
        int answer = JOptionPane.showConfirmDialog(owner, message, title,
                                                   JOptionPane.OK_CANCEL_OPTION);
        return (answer == JOptionPane.OK_OPTION) ? field.getText() : null;
    }
}
