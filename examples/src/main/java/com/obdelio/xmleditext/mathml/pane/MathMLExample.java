/*
 * Optionally stores args[0] as the "mathml.fonts" preference of a fresh App, has a
 * MathMLOptionsPart apply the preferences, then prints each FONT_FAMILY alias with the style asked
 * for and the family and style that FontSpec.getFont resolves at size 12.
 */
package com.obdelio.xmleditext.mathml.pane;

import com.obdelio.xmledit.styledgadget.FontSpec;
import com.obdelio.xmleditapp.kit.App;

import java.awt.Font;

/**
 * Plays the host: MathMLExample ["normal;Serif.italic;bold;uri..."] sets the mathml.fonts
 * preference, applies it and prints the 14 aliases as resolved.
 */
public final class MathMLExample
{
    public static void main(String[] args)
    {
        App app = new App();
        if (args.length > 0) {
            app.getPreferences().putString("mathml.fonts", args[0]);
        }
        MathMLOptionsPart part = new MathMLOptionsPart();
        // The part is given the app before applyPreferences runs, so it sees the preference put
        // above.
        part.app = app;
        part.applyPreferences();

        for (int i = 0; i < MathMLOptionsPart.FONT_FAMILY.length; ++i) {
            // FONT_LIST is read at even indexes, two entries per alias, and the entry's text picks
            // the style: "bold italic" gives Font.BOLD | Font.ITALIC = 3, text with neither word
            // gives 0.
            String variant = MathMLOptionsPart.FONT_LIST[2 * i];
            int style = (variant.contains("bold") ? Font.BOLD : 0) |
                (variant.contains("italic") ? Font.ITALIC : 0);
            Font font = FontSpec.getFont(MathMLOptionsPart.FONT_FAMILY[i], style, 12);
            System.out.println(MathMLOptionsPart.FONT_FAMILY[i] + " style " + style + " -> " +
                               font.getFamily() + " style " + font.getStyle());
        }
    }
}
