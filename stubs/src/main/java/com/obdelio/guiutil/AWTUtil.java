/* Stand-in for the maker's GUI utilities: AWT helpers. */
package com.obdelio.guiutil;

import java.awt.Color;
import java.awt.Font;

public final class AWTUtil
{
    public static Font pxDeriveFont(Font font, int style, int sizeDelta)
    {
        return font.deriveFont(style, font.getSize2D() + sizeDelta);
    }

    public static String toHexString(Color color)
    {
        return String.format("#%06x", color.getRGB() & 0xFFFFFF);
    }
}
