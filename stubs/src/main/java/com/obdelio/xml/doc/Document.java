/* Stand-in for the maker's XML document model: a document with properties and a root element. */
package com.obdelio.xml.doc;

import com.obdelio.xml.name.PrefixPreferences;

import java.util.HashMap;

public class Document
{
    private final HashMap<String, Object> properties = new HashMap<String, Object>();
    private Element root;

    public void putProperty(String key, Object value)
    {
        properties.put(key, value);
    }

    public Object getProperty(String key)
    {
        return properties.get(key);
    }

    public void appendChild(Element element)
    {
        root = element;
        element.document = this;
    }

    /** The XML text, declaring the prefixes bound in NAMESPACE_PREFIX_MAP_PROPERTY. */
    public String toXML()
    {
        PrefixPreferences prefixes =
            (PrefixPreferences) getProperty(Constants.NAMESPACE_PREFIX_MAP_PROPERTY);
        StringBuilder buf = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        root.write(buf, prefixes, (prefixes != null) ? prefixes.declarations() : "");
        return buf.append('\n').toString();
    }
}
