/* Stand-in for the host editor's style sheet package: a CSS property value. */
package com.obdelio.xmledit.stylesheet;

import java.awt.Color;

public final class StyleValue
{
    public enum Keyword
    {
        NONE, BOLD, ITALIC,
        SOLID, DOTTED, DASHED, DOUBLE, GROOVE, RIDGE, INSET, OUTSET,
        THIN, MEDIUM, THICK
    }

    public final Color color;
    public final String string;
    public final Keyword keyword;
    /** A length in pixels; 0 for a value that is not a length. */
    public final double length;

    private StyleValue(Color color, String string, Keyword keyword, double length)
    {
        this.color = color;
        this.string = string;
        this.keyword = keyword;
        this.length = length;
    }

    public StyleValue(Color color) { this(color, null, null, 0); }

    public StyleValue(String string) { this(null, string, null, 0); }

    public StyleValue(Keyword keyword) { this(null, null, keyword, 0); }

    public StyleValue(double length) { this(null, null, null, length); }
}
