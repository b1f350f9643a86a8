package com.obdelio.xmleditext.mathml.pane;

import com.obdelio.util.Preferences;
import com.obdelio.util.StringUtil;
import com.obdelio.util.ThrowableUtil;
import com.obdelio.xml.resolve.XMLCatalogs;
import com.obdelio.xmledit.styledgadget.FontSpec;
import com.obdelio.xmleditapp.kit.AppPartBase;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Maps the MathML fonts to actual fonts, as specified in the
 * <tt>"mathml.fonts"</tt> preference, and registers the corresponding
 * font family aliases with {@link FontSpec}.
 * 
 * <p>
 * A font spec is either the name of a font known to this JVM
 * (e.g. <tt>"Serif.bold"</tt>) or a URI, resolved using the XML catalogs,
 * of a TrueType font file which is then loaded and registered with
 * the local graphics environment.
 */
public final class MathMLOptionsPart extends AppPartBase {
    /**
     * A map from a font spec (e.g. <tt>"Serif.bold"</tt>) to a Font.
     */
    private HashMap<String, Font> specToFont; // null = not yet initialized

    /**
     * True until the first lookup miss, at which point every font of the environment is recorded.
     * This happens at most once per instance.
     */
    private boolean registerAllFonts;

    /**
     * Shared by all instances and sorted by face name; see getAllFonts.
     */
    private static Font[] allFonts; // null = not yet built

    // List of 14 MathML fonts //////////////////////////////////////////

    /**
     * The list of MathML fonts. Pairs [mathvariant, spec]...
     * 
     * <tt>spec</tt> is the default spec of the font used to render
     * <tt>mathvariant</tt>.
     */
    static final String[] FONT_LIST = {
        "normal",             "Serif.plain",           // 0 (regular)
        "bold",               "Serif.bold",            // 1 (bold)
        "italic",             "Serif.italic",          // 2 (italic)
        "bold-italic",        "Serif.bolditalic",      // 3 (bolditalic)

        "sans-serif",         "SansSerif.plain",       // 4 regular
        "bold-sans-serif",    "SansSerif.bold",        // 5 bold
        "sans-serif-italic",  "SansSerif.italic",      // 6 italic
        "sans-serif-bold-italic",  "SansSerif.bolditalic",  // 7 bolditalic

        "monospace",           "Monospaced.plain",     // 8 regular
        "fraktur",             "Serif.plain",          // 9 regular
        "bold-fraktur",        "Serif.bold",           // 10 bold
        "script",              "SansSerif.plain",   	// 11 regular
        "bold-script",         "SansSerif.bold",   	// 12 bold
        "double-struck",       "Serif.plain"           // 13 regular
    };

    /**
     * The list of MathML font FAMILY aliases. The style of each MathML font
     * family is computed by using FONT_STYLE[].
     */
    static final String[] FONT_FAMILY = {
        "MathML normal",
        "MathML normal",
        "MathML normal",
        "MathML normal",

        "MathML sans-serif",
        "MathML sans-serif",
        "MathML sans-serif",
        "MathML sans-serif",

        "MathML monospace",
        "MathML fraktur",
        "MathML fraktur",
        "MathML script",
        "MathML script",
        "MathML double-struck"
    };

    /**
     * The AWT font style of each MathML font.
     */
    private static final int[] FONT_STYLE = {
        Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC, // mathvariant="normal" ...
        Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC, // mathvariant="sans-serif" ...
        Font.PLAIN, // mathvariant="monospace"
        Font.PLAIN, Font.BOLD, // mathvariant="fraktur" ...
        Font.PLAIN, Font.BOLD, // mathvariant="script" ...
        Font.PLAIN  // mathvariant="double-struck"
    };

    // Standard fonts ///////////////////////////////////////////////

    private static final Font[] STANDARD_FONTS = {
        new Font(Font.SERIF, Font.PLAIN, 1),
        new Font(Font.SERIF, Font.BOLD, 1),
        new Font(Font.SERIF, Font.ITALIC, 1),
        new Font(Font.SERIF, Font.BOLD | Font.ITALIC, 1),

        new Font(Font.SANS_SERIF, Font.PLAIN, 1),
        new Font(Font.SANS_SERIF, Font.BOLD, 1),
        new Font(Font.SANS_SERIF, Font.ITALIC, 1),
        new Font(Font.SANS_SERIF, Font.BOLD | Font.ITALIC, 1),

        new Font(Font.MONOSPACED, Font.PLAIN, 1),
        new Font(Font.MONOSPACED, Font.BOLD, 1),
        new Font(Font.MONOSPACED, Font.ITALIC, 1),
        new Font(Font.MONOSPACED, Font.BOLD | Font.ITALIC, 1)
    };

    /**
     * Parallel to STANDARD_FONTS: entry i is the spec under which STANDARD_FONTS[i] is recorded.
     */
    private static final String[] STANDARD_FONT_NAMES = {
        Font.SERIF + ".plain",
        Font.SERIF + ".bold",
        Font.SERIF + ".italic",
        Font.SERIF + ".bolditalic",

        Font.SANS_SERIF + ".plain",
        Font.SANS_SERIF + ".bold",
        Font.SANS_SERIF + ".italic",
        Font.SANS_SERIF + ".bolditalic",

        Font.MONOSPACED + ".plain",
        Font.MONOSPACED + ".bold",
        Font.MONOSPACED + ".italic",
        Font.MONOSPACED + ".bolditalic"
    };

    // AppPartBase //////////////////////////////////////////////////

    @Override
    public void applyPreferences() {
        // Each pair's index i/2 picks the parallel entries of FONT_FAMILY and FONT_STYLE, so all
        // three arrays must keep the same 14-font order.
        String[] fontList = getFontList(app.getPreferences());
        for (int i = 0; i < fontList.length; i += 2) {
            Font font = loadFont(fontList[i+1]);
            if (font == null) {
                // A spec that cannot be resolved or loaded falls back to plain Serif instead of
                // leaving the alias unset.
                font = STANDARD_FONTS[0];
            }

            int j = i / 2;
            int style = FONT_STYLE[j];

            // The same style is used on both sides, so a bold or italic face is aliased under its
            // own family name with its style kept.
            FontSpec.alias(
                FONT_FAMILY[j], style, font.getFamily(), style);
        }
    }

    /**
     * Returns the MathML font list, as stored in specified preferences,
     * in the same format as FONT_LIST.
     *
     * @see #FONT_LIST
     */
    static String[] getFontList(Preferences preferences) {
        String list = preferences.getString("mathml.fonts", null);
        if (list == null) {
            return FONT_LIST;
        }

        String[] listItems = StringUtil.split(list, ';');
        // Rounds down to an even count so a trailing name without a spec is ignored; 5 items give
        // i = 4.
        int i = 2 * (listItems.length / 2);

        // Fewer than two items means no usable pair, so the defaults apply.
        if (i == 0) {
            return FONT_LIST;
        }
        // Works on a copy so that FONT_LIST itself keeps the defaults. Names in the preference
        // that match no MathML font are ignored.
        String[] fontList = FONT_LIST.clone();

        for (int j = 0; j < fontList.length; j += 2) {
            String mathMLFontName = fontList[j];

            String fontSpec = null;

            for (int k = 0; k < i; k += 2) {
                if (listItems[k].equals(mathMLFontName)) {
                    fontSpec = listItems[k+1];
                    // The first pair naming a font wins when a name is repeated.
                    break;
                }
            }

            if (fontSpec != null) {
                fontList[j+1] = fontSpec;
            }
        }

        return fontList;
    }

    /**
     * Stores in specified preferences the entries of specified font list
     * which differ from the defaults found in FONT_LIST.
     *
     *@see #FONT_LIST
     */
    static void setFontList(Preferences preferences, String[] fontList)
    {
        StringBuilder s = new StringBuilder();

        for (int i = 0; i < fontList.length; i += 2) {
            // Only entries whose name sits at the same position as in FONT_LIST and whose spec
            // differs are stored. When every entry matches the defaults, an empty string is
            // stored.
            if (fontList[i  ].equals(FONT_LIST[i  ]) &&
                !fontList[i+1].equals(FONT_LIST[i+1])) {
                if (s.length() > 0) {
                    s.append(';');
                }
                s.append(fontList[i]);
                s.append(';');
                s.append(fontList[i+1]);
            }
        }

        preferences.putString("mathml.fonts", s.toString());
    }

    /**
     * Handles standard or custom MathML fonts.
     *
     *@param spec The name of a font known to this JVM (e.g.
     * <tt>"Serif.bold"</tt>) or a URI, resolved using the XML catalogs,
     * of a TrueType font file.
     *
     *@return A font. Null when <tt>spec</tt> is not a known font name and
     * loading a font specified with <tt>spec</tt> failed.
     */
    Font loadFont(String spec)
    {
        // Lazy setup: the 12 standard specs are recorded first, so they never trigger the costlier
        // enumeration of all fonts.
        if (specToFont == null) {
            specToFont = new HashMap<String, Font>();

            for (int i = 0; i < STANDARD_FONTS.length; ++i) {
                recordFont(STANDARD_FONT_NAMES[i], STANDARD_FONTS[i]);
            }

            registerAllFonts = true;
        }

        Font font = specToFont.get(spec);

        if (font == null) {
            if (registerAllFonts) {
                registerAllFonts = false;

                getAllFonts();
                for (int i = 0; i < allFonts.length; ++i) {
                    Font f = allFonts[i];
                    // Recorded under the face name, so a spec may also be any installed font's
                    // face name.
                    recordFont(f.getFontName(), f);
                }

                font = specToFont.get(spec);
            }
        }

        if (font == null) {
            URL fontURL = null;

            try {
                // If resolution fails, fontURL stays null and the load below fails into the catch,
                // which only logs the error.
                fontURL = XMLCatalogs.resolveURI(spec, null);
            } catch (MalformedURLException ex) {
            }

            try {
                font = loadFont(fontURL);
            } catch (Exception ex) {
                System.err.println(
                    "*** Error: cannot load MathML font from " + fontURL
                    + ": " + ThrowableUtil.reason(ex));
            }

            if (font != null) {
                // Need registration.
                if (!specToFont.containsKey(font.getFontName())) {
                    GraphicsEnvironment env =
                        GraphicsEnvironment.getLocalGraphicsEnvironment();
                    if (!env.registerFont(font)) {
                        System.err.println(
                            "*** Error: cannot register MathML font " + font +
                            " (loaded from " + fontURL + ")");
                    }
                }
            }

            if (font != null) {
                // The font is cached under the spec so the file is not loaded again. A failed spec
                // is not cached and is retried on each call.
                recordFont(spec, font);
            }
        }

        return font;
    }

    private void recordFont(String spec, Font font)
    {
        specToFont.put(spec, font);
    }

    static Font[] getAllFonts()
    {
        // Built once per JVM. If the graphics environment throws, the 12 standard fonts are used
        // instead.
        if (allFonts == null) {
            try {
                GraphicsEnvironment env =
                    GraphicsEnvironment.getLocalGraphicsEnvironment();

                allFonts = env.getAllFonts();

                Arrays.sort(allFonts, new Comparator<Font>() {
                    public int compare(Font f1, Font f2)
                    {
                        return f1.getFontName().compareTo(f2.getFontName());
                    }
                });
            } catch (Exception ex) {
                allFonts = STANDARD_FONTS;
            }
        }

        return allFonts;
    }

    private static final Font loadFont(URL url)
        throws FontFormatException, IOException
    {
        // The stream is opened outside the try, so if opening fails there is nothing to close.
        InputStream in = url.openStream();

        try {
            return Font.createFont(Font.TRUETYPE_FONT, in);
        } finally {
            in.close();
        }
    }
}
