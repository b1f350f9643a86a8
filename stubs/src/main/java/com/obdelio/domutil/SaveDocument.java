/* Stand-in for the maker's DOM utilities: saves a DOM document as XML. */
package com.obdelio.domutil;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public final class SaveDocument
{
    public static void save(Document doc, File file) throws IOException
    {
        try {
            TransformerFactory.newInstance().newTransformer().transform(
                new DOMSource(doc), new StreamResult(file));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }
}
