/*
 * Runs ImportDocxAction against a real App, finds the ConvertDialog it shows and presses its
 * buttons by label. Action calls and clicks run on the event thread through invokeAndWait. The App
 * subclass records each URL it is asked to open, so the tests can tell what a conversion opened,
 * and every frame is disposed after each test.
 */
package com.obdelio.xmleditext.word_to_xml;

import static org.junit.Assert.*;

import com.obdelio.util.FileUtil;
import com.obdelio.util.Preferences;
import com.obdelio.w2x_app.Conversion;
import com.obdelio.w2x_app.ConversionStatus;
import com.obdelio.xmleditapp.kit.App;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportDocxActionTest
{
    static {
        // Natively undecorated frames under Xvfb can have their location reset to 0,0 by the X11 peer.
        JFrame.setDefaultLookAndFeelDecorated(true);
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled by the app's open calls and polled by the test thread; a copy-on-write list lets both
     * threads use it without locking.
     */
    private final List<URL> opened = new CopyOnWriteArrayList<URL>();

    private final App app = new App() {
        // Records the URL and then delegates, so the app still opens the document as usual.
        public void browseFilesOrOpenDocument(URL url, boolean newWindow) {
            opened.add(url);
            super.browseFilesOrOpenDocument(url, newWindow);
        }
    };

    private final ImportDocxAction action = new ImportDocxAction();

    {
        // Runs for each test instance, naming the action and binding it to the app under the id
        // "importDocx".
        action.putValue(Action.NAME, "Import Docx...");
        action.initApp(app, "importDocx");
    }

    /**
     * Asserts that at most one ConvertDialog is showing among all frames, and returns null when
     * none is.
     */
    private ConvertDialog doIt() throws Exception
    {
        SwingUtilities.invokeAndWait(action::doIt);
        ConvertDialog showing = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof ConvertDialog && frame.isShowing()) {
                assertNull(showing);
                showing = (ConvertDialog) frame;
            }
        }
        return showing;
    }

    private static void click(Component c, String text) throws Exception
    {
        // Clicks every button in the tree whose text matches, not only the first, and keeps
        // searching inside matched buttons.
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            SwingUtilities.invokeAndWait(((AbstractButton) c)::doClick);
        }
        for (Component child : ((Container) c).getComponents()) {
            click(child, text);
        }
    }

    private void waitOpened() throws Exception
    {
        // Waits at most about 10 seconds (100 × 100 ms) and returns quietly on timeout, leaving
        // the following assert to report the failure.
        for (int i = 0; i < 100 && opened.isEmpty(); ++i) {
            Thread.sleep(100);
        }
    }

    @After
    public void close()
    {
        // Without this, a dialog left from one test would still be showing, and the assertNull in
        // doIt would fail in the next test.
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    @Test
    public void convertsDocxAndOpensOutput() throws Exception
    {
        File docx = tmp.newFile("in.docx");
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            // The ampersand checks that the text is escaped in the output, as "&amp;" in the
            // expected XHTML.
            doc.createParagraph().createRun().setText("First & one");
            doc.createParagraph().createRun().setText("Second");
            doc.write(out);
        }
        File output = new File(tmp.getRoot(), "out.xhtml");
        // The dialog takes its input and output files from these preferences, so pressing Convert
        // needs no typing.
        app.getPreferences().putString("w2x.inputFile", docx.getPath());
        app.getPreferences().putString("w2x.outputFile", output.getPath());

        click(doIt(), "Convert");
        waitOpened();
        assertEquals(List.of(FileUtil.fileToURL(output)), opened);
        String xhtml = Files.readString(output.toPath());
        assertTrue(xhtml.contains("<p>First &amp; one</p>\n<p>Second</p>"));
    }

    @Test
    public void reusesOpenWindowAndPlacesNextOneWhereItWas() throws Exception
    {
        ConvertDialog dialog = doIt();
        // A second run of the action returns the dialog already shown instead of creating another.
        assertSame(dialog, doIt());

        SwingUtilities.invokeAndWait(() -> dialog.setLocation(123, 45));
        click(dialog, "Close");
        Preferences preferences = app.getPreferences();
        // Closing the dialog stores its position as w2x.dialogX and w2x.dialogY.
        assertEquals(123, preferences.getInt("w2x.dialogX", -1));
        assertEquals(45, preferences.getInt("w2x.dialogY", -1));

        ConvertDialog next = doIt();
        assertNotSame(dialog, next);
        // The new dialog's location may be applied after it is shown, so the test polls for up to
        // about 5 seconds before asserting.
        for (int i = 0; i < 50 && !next.getLocation().equals(new Point(123, 45)); ++i) {
            Thread.sleep(100);
        }
        assertEquals(new Point(123, 45), next.getLocation());
    }

    @Test
    public void convertsUnmodifiedOutputWithoutAskingAndShowsFolderOfMultiFileOutput()
        throws Exception
    {
        ConvertDialog dialog = doIt();
        File output = tmp.newFile("out.xhtml");
        // canConvert is expected to return true both before and after the output is opened in the
        // app, because the open document is unmodified.
        assertTrue(dialog.canConvert(new Conversion(), output, output));
        app.browseFilesOrOpenDocument(FileUtil.fileToURL(output), false);
        // Drops the URL recorded by the explicit open above, so only what endConvert opens is
        // checked.
        opened.clear();
        assertTrue(dialog.canConvert(new Conversion(), output, output));

        Conversion conversion = new Conversion();
        conversion.multiFile = Boolean.TRUE;
        SwingUtilities.invokeAndWait(
            () -> dialog.endConvert(conversion, output, output, ConversionStatus.DONE));
        waitOpened();
        // With a multi-file result, the folder containing the output is opened instead of the
        // output file.
        assertEquals(List.of(FileUtil.fileToURL(tmp.getRoot())), opened);
    }
}
