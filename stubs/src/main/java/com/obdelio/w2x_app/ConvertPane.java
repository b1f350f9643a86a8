/*
 * Stand-in for the converter's convert pane, which can't be had: an input .docx field, an output
 * file field and a Convert button. It converts with Apache POI, writing the text of each paragraph
 * of the .docx as a p of an XHTML page.
 */
package com.obdelio.w2x_app;

import com.obdelio.guiutil.Alert;
import com.obdelio.util.Preferences;
import com.obdelio.util.ThrowableUtil;
import com.obdelio.util.XMLText;

import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

public class ConvertPane extends JPanel
{
    /** Called before, at the start of and at the end of each conversion. */
    public interface Owner
    {
        boolean canConvert(Conversion conversion, File inputFile, File outputFile);

        void beginConvert(Conversion conversion, File inputFile, File outputFile);

        void endConvert(Conversion conversion, File inputFile, File outputFile,
                        ConversionStatus status);
    }

    private final JTextField inputField = new JTextField(30);
    private final JTextField outputField = new JTextField(30);
    private Owner owner;

    public ConvertPane(boolean standalone)
    {
        super(new GridLayout(0, 2, 5, 5));
        add(new JLabel("Input .docx file:"));
        add(inputField);
        add(new JLabel("Output XHTML file:"));
        add(outputField);
        JButton convertButton = new JButton("Convert");
        convertButton.addActionListener(e -> convert());
        add(new JLabel());
        add(convertButton);
    }

    public void setOwner(Owner owner)
    {
        this.owner = owner;
    }

    public void loadPreferences(Preferences preferences)
    {
        inputField.setText(preferences.getString("w2x.inputFile", ""));
        outputField.setText(preferences.getString("w2x.outputFile", ""));
    }

    public void savePreferences(Preferences preferences)
    {
        preferences.putString("w2x.inputFile", inputField.getText());
        preferences.putString("w2x.outputFile", outputField.getText());
    }

    public void focusPane()
    {
        inputField.requestFocusInWindow();
    }

    private void convert()
    {
        File inputFile = new File(inputField.getText()).getAbsoluteFile();
        File outputFile = new File(outputField.getText()).getAbsoluteFile();
        Conversion conversion = new Conversion();
        if (!owner.canConvert(conversion, inputFile, outputFile)) {
            return;
        }
        owner.beginConvert(conversion, inputFile, outputFile);
        new Thread(() -> {
            ConversionStatus status = convert(inputFile, outputFile);
            SwingUtilities.invokeLater(
                () -> owner.endConvert(conversion, inputFile, outputFile, status));
        }).start();
    }

    private ConversionStatus convert(File inputFile, File outputFile)
    {
        try (XWPFDocument docx = new XWPFDocument(new FileInputStream(inputFile))) {
            StringBuilder xhtml = new StringBuilder(
                "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title></head><body>\n");
            for (XWPFParagraph paragraph : docx.getParagraphs()) {
                xhtml.append("<p>");
                XMLText.escapeXML(paragraph.getText(), xhtml);
                xhtml.append("</p>\n");
            }
            Files.writeString(outputFile.toPath(), xhtml.append("</body></html>\n"));
            return ConversionStatus.DONE;
        } catch (Exception e) {
            SwingUtilities.invokeLater(() -> Alert.showError(this, ThrowableUtil.reason(e)));
            return ConversionStatus.FAILED;
        }
    }
}
