/*
 * Tests XFC.processFO on a minimal one-page XSL-FO document converted to RTF. Each warning or
 * error it reports is collected in messages as "TYPE message".
 */
package com.obdelio.xmleditext.xfc_foprocessor;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XFCTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> messages = new ArrayList<String>();

    /**
     * Wraps the body in a single page master and a region-body flow, then converts with no
     * parameters to out.rtf; newFile allows one call per test.
     */
    private File convert(String body) throws Exception
    {
        File fo = tmp.newFile("in.fo");
        Files.writeString(fo.toPath(),
            "<fo:root xmlns:fo='http://www.w3.org/1999/XSL/Format'><fo:layout-master-set>" +
            "<fo:simple-page-master master-name='p'><fo:region-body/></fo:simple-page-master>" +
            "</fo:layout-master-set><fo:page-sequence master-reference='p'>" +
            "<fo:flow flow-name='xsl-region-body'>" + body + "</fo:flow></fo:page-sequence></fo:root>");
        File out = new File(tmp.getRoot(), "out.rtf");
        new XFC().processFO(fo.toURI().toURL(), out, new String[0],
                            (message, type) -> messages.add(type + " " + message));
        return out;
    }

    @Test
    public void convertsFOToRTF() throws Exception
    {
        // The image sits in img/ beside in.fo, so the relative src resolves against the FO file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg",
                      new File(tmp.newFolder("img"), "pic.jpg"));
        String rtf = Files.readString(
            convert("<fo:block>First text</fo:block><fo:block>Second text</fo:block>" +
                    "<fo:block><fo:external-graphic src='img/pic.jpg'/></fo:block>").toPath());
        assertTrue(rtf.startsWith("{\\rtf"));
        assertTrue(rtf.contains("First text"));
        assertTrue(rtf.contains("Second text"));
        // The JPEG image is expected to be embedded as an RTF \jpegblip, with nothing reported.
        assertTrue(rtf.contains("\\jpegblip"));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void reportsWarningsAndErrorsWithPrefix() throws Exception
    {
        // This input is expected to give at least one warning and an "Image not found" error for
        // missing.png, each with its "XFC" prefix.
        convert("<fo:block><fo:inline-container><fo:block>x</fo:block></fo:inline-container>" +
                "<fo:external-graphic src='missing.png'/></fo:block>");
        assertTrue(messages.stream().anyMatch(m -> m.startsWith("WARNING XFC warning: ")));
        assertTrue(messages.stream().anyMatch(m -> m.startsWith("ERROR XFC error: Image not found")));
    }

    @Test(expected = Exception.class)
    public void malformedFOThrows() throws Exception
    {
        // An unclosed block makes the FO malformed, and the conversion throws.
        convert("<fo:block>unclosed");
    }
}
