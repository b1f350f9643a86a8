/* Stand-in for the maker's DOM utilities. */
package com.obdelio.domutil;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DOMUtil
{
    public static Element getChildElementByName(Element parent, String namespace, String localName)
    {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE &&
                localName.equals(child.getLocalName()) &&
                namespace.equals(child.getNamespaceURI())) {
                return (Element) child;
            }
        }
        return null;
    }

    public static Document newDocument()
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            return factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The attribute's value; null when it is absent or empty. */
    public static String getNonEmptyAttribute(Element elem, String namespace, String localName)
    {
        String value = elem.getAttributeNS(namespace, localName);
        return (value == null || value.isEmpty()) ? null : value;
    }

    /** The base URL of an element, from its xml:base attributes and the document's URI. */
    public static URL getBaseURL(Element elem) throws MalformedURLException
    {
        String base = elem.getBaseURI();
        return (base == null) ? null : new URL(base);
    }
}
