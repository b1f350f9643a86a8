/* Stand-in for the host editor's base class of XSL-FO processor plug-ins. */
package com.obdelio.foprocessor;

import com.obdelio.util.Console;

import java.io.File;
import java.net.URL;

public abstract class FOProcessorBase
{
    public abstract String getName();

    public abstract String getDescription();

    public abstract void processFO(URL input, File output, String[] properties, Console console)
        throws Exception;
}
