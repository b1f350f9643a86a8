/* Stand-in for the maker's util package: quoting and unquoting URI components. */
package com.obdelio.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class URIComponent
{
    private static final String PATH_CHARS =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~!$&'()*+,;=:@";

    /** Quotes a path segment: a '/' is quoted too. */
    public static String quotePath(String path)
    {
        return quote(path, PATH_CHARS);
    }

    /** Quotes a path made of segments separated by '/'. */
    public static String quoteFullPath(String path)
    {
        return quote(path, PATH_CHARS + "/");
    }

    private static String quote(String s, String allowed)
    {
        StringBuilder buf = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            if (b >= 0 && allowed.indexOf(b) >= 0) {
                buf.append((char) b);
            } else {
                buf.append(String.format("%%%02X", b & 0xFF));
            }
        }
        return buf.toString();
    }

    public static String decode(String s)
    {
        StringBuilder buf = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                buf.append(bytes.toString(StandardCharsets.UTF_8)).append(c);
                bytes.reset();
            }
        }
        return buf.append(bytes.toString(StandardCharsets.UTF_8)).toString();
    }
}
