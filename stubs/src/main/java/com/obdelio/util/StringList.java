/* Stand-in for the maker's util package: string array helpers. */
package com.obdelio.util;

public final class StringList
{
    public static final String[] EMPTY_LIST = new String[0];

    public static boolean contains(String[] list, String s)
    {
        for (String item : list) {
            if (item.equals(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsIgnoreCase(String[] list, String s)
    {
        for (String item : list) {
            if (item.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }
}
