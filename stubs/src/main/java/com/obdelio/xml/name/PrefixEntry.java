/* Stand-in for the maker's XML name package: a prefix and its namespace. */
package com.obdelio.xml.name;

public final class PrefixEntry
{
    public final String prefix;
    public final Namespace namespace;

    public PrefixEntry(String prefix, Namespace namespace)
    {
        this.prefix = prefix;
        this.namespace = namespace;
    }
}
