/* Stand-in for the host editor's styled view: tells the observers of custom views that an element changed. */
package com.obdelio.xmledit.styledview;

import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomViewManager
{
    public interface Observer
    {
        void elementChanged(Element element);
    }

    /** A namespace URI, null matching any, and a local name. */
    public static final class NamePattern
    {
        public final String namespace;
        public final String localName;

        public NamePattern(String namespace, String localName)
        {
            this.namespace = namespace;
            this.localName = localName;
        }

        boolean matches(Name name)
        {
            return (namespace == null || namespace.equals(name.namespace.uri)) &&
                localName.equals(name.localPart);
        }
    }

    private final LinkedHashMap<Observer, NamePattern[]> observers =
        new LinkedHashMap<Observer, NamePattern[]>();

    public void add(Observer observer, NamePattern[] patterns)
    {
        observers.put(observer, patterns);
    }

    /** Host side: tells each observer with a pattern matching the element that it changed. */
    public void elementChanged(Element element)
    {
        for (Map.Entry<Observer, NamePattern[]> entry : observers.entrySet()) {
            for (NamePattern pattern : entry.getValue()) {
                if (pattern.matches(element.getName())) {
                    entry.getKey().elementChanged(element);
                    break;
                }
            }
        }
    }
}
