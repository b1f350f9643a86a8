/*
 * Application action that opens the conversion frame, keeping at most one showing frame per action
 * instance and raising it again on repeated use. The first invocation decides, once for all
 * instances, whether a help button can be offered, by locating a context-help map through the XML
 * catalogs. When the action is bound to the app, it registers with the processor any plugins found
 * in the directory that the catalogs map to the w2x base. flushPreferences forwards to the current
 * frame so its position and settings are stored.
 */
package com.obdelio.xmleditext.word_to_xml;

import com.obdelio.guiutil.DialogUtil;
import com.obdelio.jhelp.JHelp;
import com.obdelio.util.StringList;
import com.obdelio.util.URLUtil;
import com.obdelio.w2x.processor.Main;
import com.obdelio.w2x.processor.Start;
import com.obdelio.xml.resolve.XMLCatalogs;
import com.obdelio.xmleditapp.kit.App;
import com.obdelio.xmleditapp.kit.AppAction;

import java.awt.Frame;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * The "Import Docx..." action.
 */
public final class ImportDocxAction extends AppAction
{
    /**
     * Passed to the frame through showDialog; element 0 tells doIt whether the last frame is still
     * showing.
     */
    private boolean[] showingDialog = new boolean[1];
    private ConvertDialog convertDialog;
    /**
     * Static, so the help lookup runs once for the whole class; null means it has not been
     * computed yet.
     */
    private static boolean[] addHelpButton;

    /**
     * Constructor.
     */
    public ImportDocxAction() {
    }

    public void doIt() {
        if (addHelpButton == null) {
            addHelpButton = new boolean[1];
            // Actually set addHelpButton.
            initHelp(addHelpButton);
        }

        if (convertDialog != null && showingDialog[0]) {
            // Restores a minimized frame to normal before raising it.
            convertDialog.setExtendedState(Frame.NORMAL);
            convertDialog.setVisible(true);
            convertDialog.toFront();
        } else {
            // A closed frame has been disposed, so a fresh one is built whenever none is showing.
            convertDialog = new ConvertDialog(app,
                                              DialogUtil.dialogTitle(getLabel()),
                                              getIcon(), addHelpButton[0]);
            convertDialog.showDialog(showingDialog);
        }
    }

    private static void initHelp(boolean[] showHelpButton) {
        // Who provides the help topics?
        URL helpURL = null;
        try {
            helpURL = XMLCatalogs.resolveURI("w2x:cshelp.xml", null);
        } catch (MalformedURLException mux) {
        }
        // A cshelp.xml that is unresolved, malformed, missing or packed in a JAR is rejected. For
        // example, a jar: URL leads to the w2x_app_cshelp.xml fallback.
        if (helpURL == null || URLUtil.isJarURL(helpURL) || !URLUtil.exists(helpURL)) {
            // No usable non-JAR cshelp.xml => fall back to
            // w2x_app_cshelp.xml.
            try {
                helpURL = XMLCatalogs.resolveURI("w2x:w2x_app_cshelp.xml", null);
            } catch (MalformedURLException mux) {
            }
        }

        // The help button is offered only when the chosen map exists and help topics are
        // available.
        if (helpURL == null || !URLUtil.exists(helpURL) || !JHelp.hasHelpTopics()) {
            helpURL = null;
        }

        if (helpURL != null) {
            JHelp.addIdMap(helpURL);
            showHelpButton[0] = true;
        }
    }

    /**
     * Does nothing, so this action never changes its enabled state here.
     */
    public void updateEnabled() {
    }

    public void flushPreferences() {
        if (convertDialog != null) {
            convertDialog.savePreferences();
        }
    }

    public void initApp(App app, String actionName) {
        super.initApp(app, actionName);
        registerPlugins();
    }

    private void registerPlugins() {
        ArrayList pluginDirs = new ArrayList();
        ArrayList pluginURLs = new ArrayList();
        ArrayList pluginEntries = new ArrayList();

        File baseDir = null;
        try {
            // If resolving throws MalformedURLException or yields something that is not a
            // directory, baseDir stays null when it is handed to the scan.
            baseDir = URLUtil.urlToFile(XMLCatalogs.resolveURI("w2x:.", null));
            // Only an actual directory may be scanned for plugins.
            if (baseDir != null && !baseDir.isDirectory()) {
                baseDir = null;
            }
        } catch (MalformedURLException mux) {
        }
        Start.scanPluginDirs(baseDir, pluginDirs, pluginURLs, pluginEntries);
        // Plugins are initialized only when the scan found at least one plugin URL.
        if (pluginURLs.size() > 0) {
            // The empty arrays only supply the element types to toArray, which allocates arrays
            // sized to each list's contents.
            Main.initPlugins((String[]) pluginEntries.toArray(StringList.EMPTY_LIST),
                             (URL[]) pluginURLs.toArray(URLUtil.EMPTY_LIST));
        }
    }
}
