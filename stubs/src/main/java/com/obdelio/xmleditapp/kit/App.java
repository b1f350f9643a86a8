/* Stand-in for the host editor application: its preferences, main window and opened documents. */
package com.obdelio.xmleditapp.kit;

import com.obdelio.util.Preferences;
import com.obdelio.util.URLUtil;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.util.HashMap;

public class App
{
    private final Preferences preferences = new Preferences();
    private final Component hostComponent;
    private final HashMap<URL, OpenedDocument> openedDocuments = new HashMap<URL, OpenedDocument>();

    public App()
    {
        this(null);
    }

    public App(Component hostComponent)
    {
        this.hostComponent = hostComponent;
    }

    public Preferences getPreferences()
    {
        return preferences;
    }

    public Component getHostComponent()
    {
        return hostComponent;
    }

    /** Null when the document is not open. */
    public OpenedDocument getOpenedDocument(URL url)
    {
        return openedDocuments.get(url);
    }

    /** Shows the files of a folder, or opens a document. */
    public void browseFilesOrOpenDocument(URL url, boolean newWindow)
    {
        File file = URLUtil.urlToFile(url);
        if (file != null && file.isDirectory()) {
            System.out.println("Browsing the files of " + url);
        } else {
            openedDocuments.putIfAbsent(url, new OpenedDocument());
            System.out.println("Opened " + url);
        }
    }
}
