/* Stand-in for the maker's util package: null-safe equality. */
package com.obdelio.util;

import java.util.Objects;

public final class ObjectUtil
{
    public static boolean equals(Object o1, Object o2)
    {
        return Objects.equals(o1, o2);
    }
}
