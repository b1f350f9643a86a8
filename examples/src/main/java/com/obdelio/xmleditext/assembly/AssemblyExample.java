/*
 * Parses args[0] namespace-aware into a DOM document, runs ResourceProcessor on it with the
 * resource path args[2], an optional extension list and the absolute output file, then saves the
 * document to that file. Saving comes after process returns, so the file holds the document as
 * process left it.
 */
package com.obdelio.xmleditext.assembly;

import com.obdelio.domutil.ConsoleHelper;
import com.obdelio.domutil.SaveDocument;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Plays the host saving a document: AssemblyExample in.xml out.xml resourcePath [ext,ext,...]
 */
public final class AssemblyExample
{
    public static void main(String[] args) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new File(args[0]));
        File out = new File(args[1]).getAbsoluteFile();

        // args[3] is split on commas, so "png,svg" gives two extensions; without a fourth argument
        // process gets null.
        new ResourceProcessor(new ConsoleHelper(
                (message, type) -> System.out.println(type + ": " + message)))
            .process(doc, args[2], (args.length > 3) ? args[3].split(",") : null, out);
        SaveDocument.save(doc, out);
    }
}
