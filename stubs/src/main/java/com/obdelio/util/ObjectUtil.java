/* Stand-in for the maker's util package: null-safe equality. */
package com.obdelio.util;

public final class ObjectUtil
{
    public static boolean equals(Object o1, Object o2)
    {
        return (o1 == null) ? o2 == null : o1.equals(o2);
    }
}
