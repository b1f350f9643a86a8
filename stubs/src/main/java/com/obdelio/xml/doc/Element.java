/* Stand-in for the maker's XML document model: an element with attributes and child elements. */
package com.obdelio.xml.doc;

import com.obdelio.util.XMLText;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.PrefixPreferences;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Element
{
    private final Name name;
    private final LinkedHashMap<Name, String> attributes = new LinkedHashMap<Name, String>();
    private final ArrayList<Element> children = new ArrayList<Element>();
    private Element parent;
    Document document;

    public Element(Name name)
    {
        this.name = name;
    }

    public Name getName()
    {
        return name;
    }

    public void putAttribute(Name name, String value)
    {
        attributes.put(name, value);
    }

    public String getAttribute(Name name)
    {
        return attributes.get(name);
    }

    public void appendChild(Element child)
    {
        child.parent = this;
        children.add(child);
    }

    public Element getParentElement()
    {
        return parent;
    }

    /** The source URL of the document holding this element. */
    public URL getBaseURL()
    {
        Element root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return (root.document == null) ? null :
            (URL) root.document.getProperty(Constants.SOURCE_URL_PROPERTY);
    }

    void write(StringBuilder buf, PrefixPreferences prefixes, String declarations)
    {
        buf.append('<').append(name.format(false, prefixes)).append(declarations);
        for (Map.Entry<Name, String> attribute : attributes.entrySet()) {
            buf.append(' ').append(attribute.getKey().format(true, prefixes)).append("=\"");
            XMLText.escapeXML(attribute.getValue(), buf);
            buf.append('"');
        }
        if (children.isEmpty()) {
            buf.append("/>");
            return;
        }
        buf.append('>');
        for (Element child : children) {
            buf.append("\n");
            child.write(buf, prefixes, "");
        }
        buf.append("\n</").append(name.format(false, prefixes)).append('>');
    }
}
