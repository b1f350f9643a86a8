/* Stand-in for the maker's XML name package: the prefixes bound to namespaces. */
package com.obdelio.xml.name;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PrefixPreferences
{
    private final LinkedHashMap<Namespace, String> prefixes = new LinkedHashMap<Namespace, String>();

    /** Binds a prefix to a namespace not bound yet, numbered when another namespace has it. */
    public void add(Namespace namespace, String prefix)
    {
        String p = prefix;
        for (int i = 2; !prefixes.containsKey(namespace) && prefixes.containsValue(p); ++i) {
            p = prefix + i;
        }
        prefixes.putIfAbsent(namespace, p);
    }

    public String getPrefix(Namespace namespace)
    {
        return prefixes.get(namespace);
    }

    /** The namespace declarations of the bound prefixes, each after a space. */
    public String declarations()
    {
        StringBuilder buf = new StringBuilder();
        for (Map.Entry<Namespace, String> entry : prefixes.entrySet()) {
            buf.append(" xmlns:").append(entry.getValue()).append("=\"")
               .append(entry.getKey().uri).append('"');
        }
        return buf.toString();
    }
}
