/* Stand-in for the maker's XML name package: a qualified name, one shared instance per name. */
package com.obdelio.xml.name;

import java.util.HashMap;

public final class Name
{
    private static final HashMap<String, Name> names = new HashMap<String, Name>();

    public final Namespace namespace;
    public final String localPart;

    private Name(Namespace namespace, String localPart)
    {
        this.namespace = namespace;
        this.localPart = localPart;
    }

    public static synchronized Name get(Namespace namespace, String localPart)
    {
        return names.computeIfAbsent(namespace.uri + "}" + localPart,
                                     key -> new Name(namespace, localPart));
    }

    /** prefix:localPart with the prefix bound to the namespace; the local part alone in no namespace. */
    public String format(boolean isAttribute, PrefixPreferences prefixes)
    {
        String prefix = (namespace == Namespace.XML) ? "xml" :
            (prefixes == null) ? null : prefixes.getPrefix(namespace);
        return (prefix == null) ? localPart : prefix + ":" + localPart;
    }
}
