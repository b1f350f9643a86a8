/* Stand-in for the host editor's registry of font family aliases. */
package com.obdelio.xmledit.styledgadget;

import java.awt.Font;
import java.util.HashMap;

public final class FontSpec
{
    private static final HashMap<String, Font> aliases = new HashMap<String, Font>();

    public static void alias(String family, int style, String toFamily, int toStyle)
    {
        aliases.put(family + "/" + style, new Font(toFamily, toStyle, 1));
    }

    /** The font used to draw text in a family and style: an alias resolved, or the font itself. */
    public static Font getFont(String family, int style, int size)
    {
        Font alias = aliases.get(family + "/" + style);
        return (alias != null) ? alias.deriveFont((float) size) : new Font(family, style, size);
    }
}
