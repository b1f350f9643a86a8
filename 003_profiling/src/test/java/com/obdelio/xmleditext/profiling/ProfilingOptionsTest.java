/*
 * Drives the ProfilingOptions sheet and StyleEditorFactory without showing a window. The sheet's
 * JList is found by walking its pane, filled from the "selectedProfiles" preference, which is a
 * flat URL array read as pairs, edited through the sheet's methods and written back by
 * validatePane.
 */
package com.obdelio.xmleditext.profiling;

import static org.junit.Assert.*;

import com.obdelio.guiutil.DialogUtil;
import com.obdelio.util.Preferences;
import com.obdelio.xml.doc.Constants;
import com.obdelio.xml.doc.Document;
import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.Namespace;
import com.obdelio.xmledit.cmd.attribute.EditAttribute;
import com.obdelio.xmleditapp.app.part.StyleEditor;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class ProfilingOptionsTest
{
    /**
     * A depth-first search that returns the first JList found; every other component is cast to
     * Container, which holds for Swing components.
     */
    private static JList<?> list(Component c)
    {
        if (c instanceof JList) {
            return (JList<?>) c;
        }
        for (Component child : ((Container) c).getComponents()) {
            JList<?> list = list(child);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void sheetRemovesAndClearsStoredPairs() throws Exception
    {
        URL[] urls = new URL[5];
        for (int i = 0; i < urls.length; ++i) {
            urls[i] = new URL("file:/doc" + i + ".xml");
        }
        Preferences preferences = new Preferences();
        preferences.putURLs("selectedProfiles", urls);
        ProfilingOptions sheet = new ProfilingOptions();
        JList<?> list = list(sheet.getPane());
        sheet.fillPane(preferences);
        // Five stored URLs are read as pairs, so the odd fifth one is dropped and the list shows
        // two entries.
        assertEquals(2, list.getModel().getSize());

        list.setSelectedIndex(0);
        sheet.removeEntry();
        sheet.validatePane(preferences);
        // Removing the first entry and validating keeps only the second pair, urls[2] and urls[3].
        assertArrayEquals(new URL[] { urls[2], urls[3] }, preferences.getURLs("selectedProfiles", null));

        sheet.clearEntries();
        sheet.validatePane(preferences);
        // After clearEntries the preference holds an empty array rather than being absent, since
        // the null default is not returned.
        assertEquals(0, preferences.getURLs("selectedProfiles", null).length);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void entryLabelShowsProfilingQueryOnce() throws Exception
    {
        Preferences preferences = new Preferences();
        preferences.putURLs("selectedProfiles", new URL[] {
            new URL("file:/doc.xml"), new URL("http://host/p.xml?id=a?b") });
        ProfilingOptions sheet = new ProfilingOptions();
        JList<Object> list = (JList<Object>) list(sheet.getPane());
        sheet.fillPane(preferences);
        JLabel label = (JLabel) list.getCellRenderer().getListCellRendererComponent(
            list, list.getModel().getElementAt(0), 0, false, false);
        // The cell shows the document URL's path in bold, then the profiling URL exactly as
        // stored, with its query, including the second '?', appearing once.
        assertEquals("<html><b>/doc.xml</b><br>http://host/p.xml?id=a?b", label.getText());
    }

    @Test
    public void factoryGivesStyleEditorOfAttribute() throws Exception
    {
        Document doc = new Document();
        URL url = new URL("file:/tmp/doc.xml");
        doc.putProperty(Constants.SOURCE_URL_PROPERTY, url);
        Element body = new Element(Name.get(Namespace.NONE, "body"));
        Element p = new Element(Name.get(Namespace.NONE, "p"));
        doc.appendChild(body);
        body.appendChild(p);
        Name style = Name.get(Namespace.NONE, "style");

        // The editor's base URL comes from the SOURCE_URL_PROPERTY of the element's document, so p
        // is first attached to a document that has that property.
        StyleEditor editor = (StyleEditor) new StyleEditorFactory().createEditor(null, p, style, null);
        assertEquals(DialogUtil.dialogTitle(EditAttribute.prompt(p, style)), editor.title);
        assertEquals(url, editor.baseURL);
        assertEquals("profiling_cssStyleEditor", editor.helpId);
    }
}
