/*
 * Builds DITAProfileSet and a test XSLTProfileSet from small hand-made definitions and profiles
 * and calls doCreateImplementations against file:/tmp/p/. Each created document is flattened to
 * its source URL followed by its XML. The tests check that text and the implementationURL values
 * set on the definitions and profiles.
 */
package com.obdelio.xmleditext.profiling;

import static org.junit.Assert.*;

import com.obdelio.xml.doc.Constants;
import com.obdelio.xml.doc.Document;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.Namespace;
import com.obdelio.xmleditext.profiling.dita.DITAProfileSet;

import java.net.URL;

import org.junit.Test;

public class ProfileSetTest
{
    /**
     * The trailing slash makes generated file names resolve inside p/, for example p/flag.ditaval.
     */
    private static final URL BASE = url("file:/tmp/p/");

    /**
     * Wraps the checked URL exception so the helper can be used in the static BASE initializer.
     */
    private static URL url(String s)
    {
        try {
            return new URL(s);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Name name(String localPart)
    {
        return Name.get(Namespace.NONE, localPart);
    }

    /**
     * Arguments alternate value and style, so ("a", "color: red", "b", null) gives values {a, b}
     * and styles {"color: red", null}. The same arrays are shared by "audience", with separator
     * ',', and "rev", with separator 0 (unset).
     */
    private static AttributeDefinitions definitions(String... valuesAndStyles)
    {
        String[] values = new String[valuesAndStyles.length / 2];
        String[] styles = new String[values.length];
        for (int i = 0; i < values.length; ++i) {
            values[i] = valuesAndStyles[2 * i];
            styles[i] = valuesAndStyles[2 * i + 1];
        }
        return new AttributeDefinitions(new AttributeDefinition[] {
            new AttributeDefinition(name("audience"), values, styles, ','),
            new AttributeDefinition(name("rev"), values, styles, (char) 0) });
    }

    private static Profile profile(String id, String attribute, boolean flag, String... values)
    {
        return new Profile(id, new AttributeUse[] { new AttributeUse(name(attribute), values, flag) });
    }

    private static String xml(ProfileSet set)
    {
        StringBuilder buf = new StringBuilder();
        // doCreateImplementations returns null when no document is built, which would fail here,
        // so that case is checked directly in the XSLT test.
        for (Document doc : set.doCreateImplementations(BASE)) {
            buf.append(doc.getProperty(Constants.SOURCE_URL_PROPERTY)).append(doc.toXML());
        }
        return buf.toString();
    }

    @Test
    public void ditaBuildsSubjectSchemeAndDitavals()
    {
        AttributeDefinitions defs = definitions("a", "color: red", "b", null);
        Profile filter = profile("filter", "audience", false, "a");
        Profile flag = profile("flag", "audience", true, "a", "b");
        // The expected output has subject definitions under generated keys __1 and __2. The filter
        // profile excludes audience and then includes only "a". The flag profile flags "a" with
        // red converted to #ff0000 and "b" without a color. The scheme and the flag profile get
        // .ditamap and .ditaval URLs.
        String xml = xml(new DITAProfileSet(defs, new Profile[] { filter, flag }, null, null, null));

        assertTrue(xml.contains("<subjectdef keys=\"__1\">\n<subjectdef keys=\"a\"/>\n<subjectdef keys=\"b\"/>"));
        assertTrue(xml.contains("<attributedef name=\"rev\"/>\n<subjectdef keyref=\"__2\"/>"));
        assertTrue(xml.contains("<prop action=\"exclude\" att=\"audience\"/>\n" +
                                "<prop action=\"include\" att=\"audience\" val=\"a\"/>"));
        assertTrue(xml.contains("<prop action=\"flag\" att=\"audience\" val=\"a\" color=\"#ff0000\"/>\n" +
                                "<prop action=\"flag\" att=\"audience\" val=\"b\"/>"));
        assertEquals(url("file:/tmp/p/attributeValues.ditamap"), defs.implementationURL);
        assertEquals(url("file:/tmp/p/flag.ditaval"), flag.implementationURL);
    }

    @Test
    public void ditaDropsSchemeOnValueWithSpace()
    {
        // A value containing a space stops the subject scheme from being built, so only p.ditaval
        // is produced and the definitions keep a null implementation URL.
        AttributeDefinitions defs = definitions("a b", null);
        String xml = xml(new DITAProfileSet(defs, new Profile[] { profile("p", "rev", false) },
                                            null, null, null));
        assertFalse(xml.contains("subjectScheme"));
        assertTrue(xml.startsWith("file:/tmp/p/p.ditaval"));
        assertNull(defs.implementationURL);
    }

    @Test
    public void ditaFlagStyleAndChangeBar()
    {
        AttributeDefinitions defs = definitions(
            "d", "text-decoration: underline; font-weight: bold; font-style: italic",
            "b", "font-weight: bold; font-style: italic",
            "i", "font-style: italic; border-right: thin solid; border-left: 2px solid",
            "l", "border-left: thick dotted rgb(0, 128, 0)",
            "r", "border-right: medium double",
            "n", "border: thin solid");
        // "audience" flags come out as prop and "rev" flags as revprop. The expected output keeps
        // a single style word per value (underline over bold over italics) and derives a change
        // bar from border-right or border-left, turning rgb(0, 128, 0) into #008000. The "border"
        // shorthand gives neither a style nor a change bar.
        String xml = xml(new DITAProfileSet(defs, new Profile[] {
            profile("f", "audience", true, "d", "b"),
            profile("r", "rev", true, "i", "l", "r", "n") }, null, null, null));
        assertTrue(xml.contains("val=\"d\" style=\"underline\"/>"));
        assertTrue(xml.contains("val=\"b\" style=\"bold\"/>"));
        assertTrue(xml.contains("<revprop action=\"flag\" val=\"i\" style=\"italics\" " +
                                "changebar=\"placement: right; style: solid; width: thin;\"/>"));
        assertTrue(xml.contains("val=\"l\" changebar=\"placement: left; style: dotted; width: thick; color: #008000;\"/>"));
        assertTrue(xml.contains("val=\"r\" changebar=\"placement: right; style: double; width: medium;\"/>"));
        assertTrue(xml.contains("<revprop action=\"flag\" val=\"n\"/>"));
    }

    /**
     * Only "audience" is a named profiling attribute and gets the "p.%s" parameter; every other
     * attribute gets a numbered name/value pair, "n%d" and "v%d".
     */
    private static final class TestXSLTProfileSet extends XSLTProfileSet
    {
        TestXSLTProfileSet(Profile... profiles)
        {
            super(definitions("x", null), profiles, null, null, null);
        }

        protected String[] getProfilingAttributeNames() { return new String[] { "audience" }; }

        protected String getParameterFormat() { return "p.%s"; }

        protected String getNameParameterFormat() { return "n%d"; }

        protected String getValueParameterFormat() { return "v%d"; }
    }

    @Test
    public void xsltBuildsParameterDocuments()
    {
        Profile p = new Profile("p 1", new AttributeUse[] {
            new AttributeUse(name("audience"), new String[] { "a", "b" }, false),
            new AttributeUse(name("rev"), new String[] { "1", "2" }, false),
            new AttributeUse(name("other"), new String[] { "o" }, true) });
        Profile empty = new Profile("empty", new AttributeUse[0]);
        // Named "audience" becomes p.audience with "a,b" joined by its ',' separator. "rev" and
        // "other" become n1/v1 and n2/v2 numbered in profile order, with "1 2" joined by the
        // default space because rev's separator is unset. Parameters appear in name order, the id
        // "p 1" is escaped to p%201.xslt, and the empty profile yields no document and no URL.
        String xml = xml(new TestXSLTProfileSet(empty, p));
        assertEquals("file:/tmp/p/p%201.xslt<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<parameters>\n" +
                     "<parameter name=\"n1\" value=\"rev\"/>\n<parameter name=\"n2\" value=\"other\"/>\n" +
                     "<parameter name=\"p.audience\" value=\"a,b\"/>\n<parameter name=\"v1\" value=\"1 2\"/>\n" +
                     "<parameter name=\"v2\" value=\"o\"/>\n</parameters>\n", xml);
        assertNull(empty.implementationURL);
        // A set whose only profile is empty builds nothing, so the result is null.
        assertNull(new TestXSLTProfileSet(empty).doCreateImplementations(BASE));
    }
}
