/* Stand-in for the maker's util package: array helpers. */
package com.obdelio.util;

import java.util.Arrays;

public final class ArrayUtil
{
    /** The first size items, in an array of the same component type. */
    public static Object[] trimToSize(Object[] array, int size)
    {
        return Arrays.copyOf(array, size);
    }
}
