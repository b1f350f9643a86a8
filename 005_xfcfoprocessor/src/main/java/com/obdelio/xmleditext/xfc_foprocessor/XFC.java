/*
 * Converts an XSL-FO document read from a URL into an output file using the converter's Driver,
 * and sends its errors and warnings to the given console. Converter properties are applied before
 * conversion, and both streams are closed in every case, including when conversion throws.
 */
package com.obdelio.xmleditext.xfc_foprocessor;

import com.obdelio.fo.converter.Driver;
import com.obdelio.fo.converter.ErrorHandler;
import com.obdelio.foprocessor.FOProcessorBase;
import com.obdelio.util.Console;
import com.obdelio.util.ThrowableUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.xml.sax.InputSource;

/**
 * XFC XSL-FO processor plugin.
 */
public class XFC extends FOProcessorBase
{
    /**
     * Constructs and initializes an XFC object.
     */
    public XFC()
    {
    }

    /* FOProcessorBase overrides. */

    public String
    getName()
    {
        return "XFC";
    }

    public String
    getDescription()
    {
        return "ObdeLio XSL-FO Converter v6.2" +
            ", converts XSL-FO to RTF (Word 2000+)" +
            ", WordprocessingML (Word 2003+)" +
            ", Office Open XML (Word 2007+)" +
            " and OpenDocument (OpenOffice/LibreOffice 2+)" +
            ".\nSee https://www.obdelio.com/foconverter/.";
    }

    public void
    processFO(URL input, File output, String[] properties, final Console console)
        throws Exception
    {
        Driver driver = new Driver();

        // Every error and warning from the driver is shown on the console with an XFC prefix.
        driver.setErrorHandler(
            new ErrorHandler() {
                public void
                error(Exception e)
                    throws Exception
                {
                    console.showMessage("XFC error: " + reason(e), 
                                        Console.MessageType.ERROR);
                }
                
                public void
                warning(Exception e)
                    throws Exception
                {
                    console.showMessage("XFC warning: " + reason(e), 
                                        Console.MessageType.WARNING);
                }
                
                private String
                reason(Exception e)
                {
                    // Null-pointer and index-out-of-bounds exceptions are reported with
                    // ThrowableUtil's detailed reason, and all other exceptions with its short
                    // reason.
                    return (e instanceof NullPointerException ||
                            e instanceof IndexOutOfBoundsException) ?
                        ThrowableUtil.detailedReason(e) :
                        ThrowableUtil.reason(e);
                }
             });

        if (properties != null) {
            // The properties array holds name/value pairs, so its length must be even; for example
            // {"a","1","b","2"} sets a=1 and then b=2.
            for (int i = 0; i < properties.length; i += 2) {
                driver.setProperty(properties[i], properties[i+1]);
            }
        }

        InputStream istream = null;
        OutputStream ostream = null;

        try {
            istream = input.openStream();

            InputSource source = new InputSource(istream);
            // Setting the system ID lets relative references in the FO document resolve against
            // the input URL.
            source.setSystemId(input.toExternalForm());
            driver.setInput(source);

            ostream = new BufferedOutputStream(
                          new FileOutputStream(output));
            driver.setOutput(ostream);

            driver.convert();

            // Flushing inside the try means a buffered write failure is thrown by this method.
            ostream.flush();
        } finally {
            // The null checks cover the case where opening a stream failed before it was assigned.
            if (istream != null) {
                istream.close();
            }

            if (ostream != null) {
                ostream.close();
            }
        }
    }
}
