/* Stand-in for the host editor's style sheet package: the CSS properties of a style. */
package com.obdelio.xmledit.stylesheet;

public final class StyleSpec
{
    public StyleValue color, backgroundColor, textDecoration, fontWeight, fontStyle;
    public StyleValue borderTopStyle, borderTopWidth, borderTopColor;
    public StyleValue borderRightStyle, borderRightWidth, borderRightColor;
    public StyleValue borderBottomStyle, borderBottomWidth, borderBottomColor;
    public StyleValue borderLeftStyle, borderLeftWidth, borderLeftColor;

    public void clear()
    {
        color = backgroundColor = textDecoration = fontWeight = fontStyle = null;
        borderTopStyle = borderTopWidth = borderTopColor = null;
        borderRightStyle = borderRightWidth = borderRightColor = null;
        borderBottomStyle = borderBottomWidth = borderBottomColor = null;
        borderLeftStyle = borderLeftWidth = borderLeftColor = null;
    }
}
