/*
 * Tests ResourceProcessor on small DocBook articles written to a temporary folder. Each test
 * parses the article with a namespace-aware DOM and runs the processor with resource folder "res",
 * the accepted extensions and an output file in a fresh "out" folder. It then checks the rewritten
 * fileref attributes, the files that end up under out/res and the messages reported through
 * ConsoleHelper.
 */
package com.obdelio.xmleditext.assembly;

import static org.junit.Assert.*;

import com.obdelio.domutil.ConsoleHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ResourceProcessorTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each entry is the message type, a space, then the text, so the warning test can match a
     * whole line such as "WARNING <imagedata>: ...".
     */
    private final List<String> messages = new ArrayList<String>();

    /**
     * Writes a 2×2 RGB image at a path relative to the temporary root, creating parent folders
     * first. That root is also where doc.xml lives, so relative filerefs in the article resolve to
     * these files.
     */
    private File image(String path, String format) throws Exception
    {
        File file = new File(tmp.getRoot(), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    /**
     * TemporaryFolder.newFile throws IOException when the file already exists, so each test may
     * call this helper only once.
     */
    private Document process(String body, String... extensions) throws Exception
    {
        File in = tmp.newFile("doc.xml");
        Files.writeString(in.toPath(), "<article xmlns='http://docbook.org/ns/docbook'>" +
                          body + "</article>");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, elements get no local name, so the getElementsByTagNameNS
        // lookups and the xml:base check in the tests would find nothing.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(in);
        // The output document sits directly in out/, so "res" resolves to out/res, which is where
        // the tests look for copied files.
        new ResourceProcessor(new ConsoleHelper((m, type) -> messages.add(type + " " + m)))
            .process(doc, "res", extensions, new File(tmp.newFolder("out"), "doc.xml"));
        return doc;
    }

    private static String fileref(Document doc, String name, int i)
    {
        // The "*" wildcard matches any namespace, so DocBook elements are found by local name
        // alone; an index past the last match gives null and a NullPointerException.
        return ((Element) doc.getElementsByTagNameNS("*", name).item(i)).getAttribute("fileref");
    }

    /**
     * The first two references reach the same file, the second through xml:base "a/" plus
     * "pic.png", so both share res/pic.png. The third is a different file with the same name and
     * gets res/pic-2.png. Exactly two files are copied, and the xml:base attribute is removed from
     * the para.
     */
    @Test
    public void copiesEachResourceOnceAndNumbersTakenNames() throws Exception
    {
        image("a/pic.png", "png");
        image("b/pic.png", "png");
        Document doc = process("<imagedata fileref='a/pic.png'/>" +
                               "<para xml:base='a/'><imagedata fileref='pic.png'/></para>" +
                               "<imagedata fileref='b/pic.png'/>", "png");
        assertEquals("res/pic.png", fileref(doc, "imagedata", 0));
        assertEquals("res/pic.png", fileref(doc, "imagedata", 1));
        assertEquals("res/pic-2.png", fileref(doc, "imagedata", 2));
        assertTrue(new File(tmp.getRoot(), "out/res/pic-2.png").isFile());
        assertEquals(2, new File(tmp.getRoot(), "out/res").list().length);
        assertFalse(((Element) doc.getElementsByTagNameNS("*", "para").item(0))
                    .hasAttributeNS("http://www.w3.org/XML/1998/namespace", "base"));
    }

    /**
     * A BMP and an ARGB PNG and GIF are requested with only "jpg" accepted, so all three become
     * .jpg files; checking the width of 3 shows the image content was kept. The MathML is replaced
     * by a mediaobject inside the equation, whose imagedata (the fourth one) points to an
     * extracted res/__EMBED0__*.mml file holding the markup, and no math element remains.
     */
    @Test
    public void extractsEmbeddedMathMLAndConvertsImages() throws Exception
    {
        image("logo.bmp", "bmp");
        BufferedImage shade = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        ImageIO.write(shade, "png", new File(tmp.getRoot(), "shade.png"));
        ImageIO.write(shade, "gif", new File(tmp.getRoot(), "clear.gif"));
        Document doc = process("<imagedata fileref='logo.bmp'/><imagedata fileref='shade.png'/>" +
                               "<imagedata fileref='clear.gif'/><equation>" +
                               "<math xmlns='http://www.w3.org/1998/Math/MathML'><mi>x</mi></math>" +
                               "</equation>", "jpg");
        assertEquals("res/logo.jpg", fileref(doc, "imagedata", 0));
        assertNotNull(ImageIO.read(new File(tmp.getRoot(), "out/res/logo.jpg")));
        assertEquals("res/shade.jpg", fileref(doc, "imagedata", 1));
        assertEquals(3, ImageIO.read(new File(tmp.getRoot(), "out/res/shade.jpg")).getWidth());
        assertEquals(3, ImageIO.read(new File(tmp.getRoot(), "out/res/clear.jpg")).getWidth());
        NodeList media = doc.getElementsByTagNameNS("*", "mediaobject");
        assertEquals("equation", media.item(0).getParentNode().getLocalName());
        String mml = fileref(doc, "imagedata", 3);
        assertTrue(mml, mml.matches("res/__EMBED0__.*\\.mml"));
        assertTrue(Files.readString(new File(tmp.getRoot(), "out/" + mml).toPath()).contains("<mi>x</mi>"));
        assertEquals(0, doc.getElementsByTagNameNS("http://www.w3.org/1998/Math/MathML", "math").getLength());
    }

    /**
     * The catalog maps urn:x:logo to a real image, and that reference is left untouched. The
     * textdata reference becomes the absolute file URI of notes.txt, and the unresolvable foo:bar
     * is kept but reported as a warning.
     */
    @Test
    public void leavesCatalogReferencesAndWarnsOfBadValues() throws Exception
    {
        File catalog = tmp.newFile("catalog.xml");
        Files.writeString(catalog.toPath(),
            "<catalog xmlns='urn:oasis:names:tc:entity:xmlns:xml:catalog'>" +
            "<uri name='urn:x:logo' uri='" + image("logo.png", "png").toURI() + "'/></catalog>");
        new File(tmp.getRoot(), "notes.txt").createNewFile();
        System.setProperty("javax.xml.catalog.files", catalog.toURI().toString());
        try {
            Document doc = process("<imagedata fileref='urn:x:logo'/><textdata fileref='notes.txt'/>" +
                                   "<imagedata fileref='foo:bar'/>", "png");
            assertEquals("urn:x:logo", fileref(doc, "imagedata", 0));
            assertEquals(new File(tmp.getRoot(), "notes.txt").toURI().toString(),
                         fileref(doc, "textdata", 0));
            assertEquals("foo:bar", fileref(doc, "imagedata", 1));
            assertTrue(messages.contains("WARNING <imagedata>: Invalid value \"foo:bar\" for attribute fileref."));
        } finally {
            System.clearProperty("javax.xml.catalog.files");
        }
    }

    /**
     * A fileref naming a file that does not exist makes process throw IOException.
     */
    @Test(expected = IOException.class)
    public void unreadableResourceThrows() throws Exception
    {
        process("<imagedata fileref='missing.png'/>", "png");
    }
}
