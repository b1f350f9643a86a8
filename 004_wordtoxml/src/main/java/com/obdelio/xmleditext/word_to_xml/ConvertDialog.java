/*
 * Top-level window that hosts a ConvertPane, with an optional Help button and a Close button
 * beneath it. It registers itself as the pane's owner, and the pane's owner callbacks let it do
 * three things: confirm overwriting an output file that is open and modified in the app, disable
 * Close while a conversion runs, and afterwards browse or open the result. ImportDocxAction builds
 * it and calls showDialog with a one-element flag array. This frame sets that flag while it is
 * shown and clears it when it closes. Window position and the pane's settings are restored in
 * showDialog and saved in savePreferences.
 */
package com.obdelio.xmleditext.word_to_xml;

import com.obdelio.guiutil.Alert;
import com.obdelio.guiutil.DialogUtil;
import com.obdelio.guiutil.IconResource;
import com.obdelio.guiutil.Tool;
import com.obdelio.jhelp.JHelp;
import com.obdelio.util.FileUtil;
import com.obdelio.util.Preferences;
import com.obdelio.w2x_app.Conversion;
import com.obdelio.w2x_app.ConversionStatus;
import com.obdelio.w2x_app.ConvertPane;
import com.obdelio.xmleditapp.kit.App;
import com.obdelio.xmleditapp.kit.OpenedDocument;
import com.obdelio.xmleditext.whc.CompileWebHelp;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.Timer;
import javax.swing.WindowConstants;

final class ConvertDialog extends JFrame
    implements ActionListener, ConvertPane.Owner
{
    private App app;
    private ConvertPane convertPane;
    private JButton closeButton;
    /**
     * Flag array owned by the caller of showDialog. Element 0 is true while this frame is shown
     * and false once closeDialog runs, which tells the caller whether this frame can be reused.
     */
    private boolean[] showingDialog;

    public ConvertDialog(App app, String title, Icon icon, boolean addHelpButton)
    {
        super(title);

        this.app = app;
        // Initialize the Web Help compiler up front.
        CompileWebHelp.initCompiler();

        // Only an IconResource exposes a frame image; any other Icon leaves the default window
        // icon in place.
        if (icon != null && icon instanceof IconResource) {
            setIconImage(((IconResource) icon).image);
        }

        // By default, a WindowEvent.WINDOW_CLOSING on this frame only hides
        // this frame.
        // Override this behaviour so that a WindowEvent.WINDOW_CLOSING on
        // this frame disposes the frame.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Closing from the title bar takes the same path as the Close button, so preferences are
        // saved and the shared flag is cleared before the frame is disposed.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    closeDialog();
                }
            });

        JPanel contentPane = (JPanel) getContentPane();

        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // The 5-pixel top, left and right gaps apply to the pane; a bottom gap is added only for
        // the button row.
        c.insets.top = 5;
        c.insets.left = 5;
        c.insets.right = 5;

        convertPane = new ConvertPane(false);
        convertPane.setOwner(this);

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 3;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        contentPane.add(convertPane, DialogUtil.px(c));

        JSeparator separator = new JSeparator();

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.0;
        c.gridy++;
        // Zero side insets let the separator run across the full width of the frame.
        c.insets.left = 0;
        c.insets.right = 0;
        contentPane.add(separator, DialogUtil.px(c));

        Component filler = DialogUtil.pxHorizontalStrut(50);

        c.gridy++;
        // With a help button, the strut takes column 0, Help takes column 1 and Close takes column
        // 2.
        c.gridwidth = addHelpButton ? 1 : 2;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets.left = 5;
        c.insets.right = 5;
        c.insets.bottom = 5;
        contentPane.add(filler, DialogUtil.px(c));

        if (addHelpButton) {
            JButton helpButton = new JButton();
            DialogUtil.setHelpText(helpButton);
            JHelp.configureHelpButton(helpButton, "converting_docx_to_xml");

            c.gridx++;
            c.anchor = GridBagConstraints.CENTER;
            // The help cell absorbs all extra width, which keeps Close pushed against the east
            // edge.
            c.weightx = 1.0;
            contentPane.add(helpButton, DialogUtil.px(c));
        }

        closeButton = new JButton();
        DialogUtil.setCloseText(closeButton);
        closeButton.addActionListener(this);
        // actionPerformed dispatches on this exact command string, so the two must stay identical.
        closeButton.setActionCommand("closeDialog");

        c.gridx++;
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 0.0;
        contentPane.add(closeButton, DialogUtil.px(c));

        pack();
    }

    //---------------------------------------------------------------------
    // ConvertPane.Owner
    //---------------------------------------------------------------------

    public boolean canConvert(Conversion conversion, File inputFile,
                              File outputFile) {
        // The output file is looked up by its URL among the documents currently open in the app.
        URL outputURL = FileUtil.fileToURL(outputFile);
        OpenedDocument doc = app.getOpenedDocument(outputURL);

        // A count above zero means unsaved edits. For example, 3 pending changes make the user
        // decide whether the conversion may overwrite them, and that answer is returned. An output
        // that is not open, or is unmodified, simply allows the conversion.
        if (doc != null && doc.getModificationCount() > 0) {
            return Alert.approve(ConvertDialog.this,
                                 Msg.msg("confirmOverwriteModifiedOutputFile",
                                         outputFile));
        } else {
            return true;
        }
    }

    public void beginConvert(Conversion conversion, File inputFile,
                             File outputFile) {
        // Close stays disabled until endConvert enables it again.
        closeButton.setEnabled(false);
    }

    public void endConvert(Conversion conversion, File inputFile,
                           File outputFile, ConversionStatus status) {
        // Close is re-enabled first, whatever the status, so the early return below cannot leave
        // it disabled.
        closeButton.setEnabled(true);

        if (status == ConversionStatus.DONE) {
            if (conversion.multiFile == Boolean.TRUE) {
                // Multiple output files: show their parent directory
                // instead.
                outputFile = outputFile.getParentFile();
                // For example, an output path with no parent directory yields null here, and that
                // case is reported as an error instead of being browsed.
                if (outputFile == null || !outputFile.isDirectory()) {
                    Alert.showError(ConvertDialog.this,
                                    Msg.msg("noParentDir", outputFile));
                    return;
                }
            }

            final URL outputURL = FileUtil.fileToURL(outputFile);

            // Show the output in the browser panel or open it, after a
            // short delay.

            Timer timer = new Timer(250,
                                    new ActionListener() {
                                            public void actionPerformed(ActionEvent event) {
                                                app.browseFilesOrOpenDocument(outputURL, false);
                                            }
                                        });
            // A non-repeating Swing timer fires once, 250 ms later, on the event dispatch thread,
            // so browsing runs after this callback rather than inside it.
            timer.setRepeats(false);
            timer.start();
        }
    }

    //---------------------------------------------------------------------
    // ActionListener
    //---------------------------------------------------------------------

    public void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();

        if (actionCommand.equals("closeDialog")) {
            closeDialog();
        }
    }

    /**
     * Preferences are saved first, while the frame can still report its location. The flag is
     * cleared so the next action invocation builds a new frame instead of reusing this disposed
     * one.
     */
    private void closeDialog() {
        savePreferences();
        setVisible(false);
        showingDialog[0] = false;
        dispose();
    }

    //---------------------------------------------------------------------
    // Persistent preferences
    //---------------------------------------------------------------------

    public void savePreferences() {
        // Also called by ImportDocxAction.flushPreferences, possibly while the frame is still
        // open.
        Point location = getLocation();

        Preferences preferences = app.getPreferences();
        preferences.putInt("w2x.dialogX", location.x);
        preferences.putInt("w2x.dialogY", location.y);

        convertPane.savePreferences(preferences);
    }

    public void showDialog(boolean[] showingDialog) {
        this.showingDialog = showingDialog;

        // Place this frame at its last saved location, if any.

        Preferences preferences = app.getPreferences();

        // -1 stands for a missing key. A position is restored only when both coordinates are
        // non-negative, so a frame last saved at x = -20 is re-anchored near the host component
        // instead.
        int dialogX = preferences.getInt("w2x.dialogX", -1);
        int dialogY = preferences.getInt("w2x.dialogY", -1);

        // Loaded before pack so the frame is sized around the pane's restored settings.
        convertPane.loadPreferences(preferences);

        pack();

        if (dialogX >= 0 && dialogY >= 0) {
            setLocation(dialogX, dialogY);
        } else {
            // Place this dialog near the host component of the app.
            Tool.setRelativeLocation(this,
                                     DialogUtil.getDialogAnchor(app.getHostComponent()),
                                     9);
        }

        convertPane.focusPane();

        // Set before the frame becomes visible, so the caller treats it as showing from this point
        // on.
        showingDialog[0] = true;
        setVisible(true);
        toFront();
    }
}
