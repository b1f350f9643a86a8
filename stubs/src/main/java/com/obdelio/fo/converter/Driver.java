/*
 * Stand-in for the maker's XSL-FO converter, which can't be had: hands the conversion on to
 * Apache FOP with RTF output.
 */
package com.obdelio.fo.converter;

import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.apache.fop.events.EventFormatter;
import org.apache.fop.events.model.EventSeverity;
import org.xml.sax.InputSource;

public class Driver
{
    private InputSource input;
    private OutputStream output;
    private ErrorHandler errorHandler;
    private final Map<String, String> properties = new HashMap<String, String>();

    public void setInput(InputSource input) { this.input = input; }

    public void setOutput(OutputStream output) { this.output = output; }

    public void setErrorHandler(ErrorHandler handler) { this.errorHandler = handler; }

    public void setProperty(String name, String value) { properties.put(name, value); }

    public void convert() throws Exception
    {
        URI base = (input.getSystemId() != null) ?
            URI.create(input.getSystemId()).resolve(".") : new File(".").toURI();
        FopFactory factory = FopFactory.newInstance(base);
        FOUserAgent agent = factory.newFOUserAgent();
        agent.getRendererOptions().putAll(properties);
        agent.getEventBroadcaster().addEventListener(event -> {
            if (errorHandler == null || event.getSeverity() == EventSeverity.INFO) {
                return;
            }
            Exception e = new Exception(EventFormatter.format(event));
            try {
                if (event.getSeverity() == EventSeverity.WARN) {
                    errorHandler.warning(e);
                } else {
                    errorHandler.error(e);
                }
            } catch (Exception x) {
                throw new RuntimeException(x);
            }
        });
        Fop fop = factory.newFop(MimeConstants.MIME_RTF, agent, output);
        TransformerFactory.newInstance().newTransformer().transform(
            new SAXSource(input), new SAXResult(fop.getDefaultHandler()));
    }
}
