/*
 * Checks how MathMLOptionsPart handles the "mathml.fonts" preference, stored as
 * semicolon-separated pairs of a MathML variant name and a font. The tests read the preference
 * back into an array laid out like FONT_LIST and write it from one. They also check that applying
 * the preferences aliases the "MathML normal" font in FontSpec to the chosen fonts.
 */
package com.obdelio.xmleditext.mathml.pane;

import static org.junit.Assert.*;

import com.obdelio.util.Preferences;
import com.obdelio.xmledit.styledgadget.FontSpec;
import com.obdelio.xmleditapp.kit.App;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MathMLOptionsPartTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aliasesMathMLFontsToTheFontsOfThePreference() throws Exception
    {
        File catalog = tmp.newFile("catalog.xml");
        Files.writeString(catalog.toPath(),
            "<catalog xmlns='urn:oasis:names:tc:entity:xmlns:xml:catalog'><uri name='urn:font:mono'" +
            " uri='file:///usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf'/></catalog>");
        System.setProperty("javax.xml.catalog.files", catalog.toURI().toString());
        MathMLOptionsPart part = new MathMLOptionsPart();
        part.app = new App();
        // Each variant is given a different kind of font: a logical font with a style suffix, a
        // font family name, a catalog URN that resolves to a TrueType file, and an unknown name.
        // The asserts expect the style to come from the variant and not from the font name, and
        // NoSuchFont to fall back to Serif.
        part.app.getPreferences().putString("mathml.fonts", "normal;SansSerif.bold;" +
            "bold;DejaVu Serif Bold;italic;urn:font:mono;bold-italic;NoSuchFont");
        try {
            part.applyPreferences();
        } finally {
            System.clearProperty("javax.xml.catalog.files");
        }
        assertFont("SansSerif", Font.PLAIN);
        assertFont("DejaVu Serif", Font.BOLD);
        assertFont("DejaVu Sans Mono", Font.ITALIC);
        assertFont("Serif", Font.BOLD | Font.ITALIC);
    }

    private static void assertFont(String family, int style)
    {
        // The style argument selects which variant's alias is used, for example Font.ITALIC picks
        // the font given for "italic"; the size of 12 is arbitrary.
        Font font = FontSpec.getFont("MathML normal", style, 12);
        assertEquals(family, font.getFamily());
        assertEquals(style, font.getStyle());
    }

    @Test
    public void readsOnlyPairsOfKnownNamesFirstOneWinning()
    {
        Preferences preferences = new Preferences();
        // The bold pair lands at index 3, so FONT_LIST holds a name followed by its font. The
        // "unknown" pair is skipped, the second "bold" pair loses to the first, and the trailing
        // "script" with no font is ignored; every other slot keeps its default.
        preferences.putString("mathml.fonts", "bold;A;unknown;B;bold;C;script");
        String[] list = MathMLOptionsPart.getFontList(preferences);
        assertEquals("A", list[3]);
        list[3] = MathMLOptionsPart.FONT_LIST[3];
        assertArrayEquals(MathMLOptionsPart.FONT_LIST, list);

        preferences.putString("mathml.fonts", "bold");
        // A value with no complete known pair gives back the FONT_LIST array itself, not a copy.
        assertSame(MathMLOptionsPart.FONT_LIST, MathMLOptionsPart.getFontList(preferences));
    }

    @Test
    public void storesOnlyTheDifferencesFromTheDefaults()
    {
        Preferences preferences = new Preferences();
        String[] list = MathMLOptionsPart.FONT_LIST.clone();
        // Changing slots 5 and 27 stores just two pairs, "italic;X;double-struck;Y", which shows
        // that slots 4 and 26 hold those variant names; reading the preference back gives the same
        // array.
        list[5] = "X";
        list[27] = "Y";
        MathMLOptionsPart.setFontList(preferences, list);
        assertEquals("italic;X;double-struck;Y", preferences.getString("mathml.fonts", null));
        assertArrayEquals(list, MathMLOptionsPart.getFontList(preferences));
    }
}
