package com.obdelio.xmleditext.word_to_xml;

import com.obdelio.xmleditapp.kit.App;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * Plays the host: a main window as the app, with the "Import Docx..." action in its File menu,
 * picked once.
 */
public final class ImportDocxExample
{
    public static void main(String[] args) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            JFrame host = new JFrame("Host editor");
            host.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            ImportDocxAction action = new ImportDocxAction();
            action.putValue(Action.NAME, "Import Docx...");
            action.initApp(new App(host), "importDocx");

            JMenu menu = new JMenu("File");
            menu.add(action);
            host.setJMenuBar(new JMenuBar());
            host.getJMenuBar().add(menu);
            host.setSize(640, 480);
            host.setVisible(true);
            action.doIt();
        });
    }
}
