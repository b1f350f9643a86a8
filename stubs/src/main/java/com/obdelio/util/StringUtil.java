/* Stand-in for the maker's util package: splitting and joining strings. */
package com.obdelio.util;

import java.util.regex.Pattern;

public final class StringUtil
{
    public static String[] split(String s, char separator)
    {
        return s.split(Pattern.quote(String.valueOf(separator)), -1);
    }

    public static String join(char separator, String[] strings)
    {
        return String.join(String.valueOf(separator), strings);
    }
}
