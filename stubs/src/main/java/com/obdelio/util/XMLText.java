/* Stand-in for the maker's util package: XML text helpers. */
package com.obdelio.util;

public final class XMLText
{
    /** Appends text with the characters that XML markup gives a meaning escaped. */
    public static void escapeXML(String text, StringBuilder buf)
    {
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            switch (c) {
            case '<': buf.append("&lt;"); break;
            case '>': buf.append("&gt;"); break;
            case '&': buf.append("&amp;"); break;
            case '"': buf.append("&quot;"); break;
            default: buf.append(c);
            }
        }
    }

    public static boolean isXMLSpace(char c)
    {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }
}
