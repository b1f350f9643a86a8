/*
 * Prints the processor's name and description, then converts the FO file args[0] into args[1]. Any
 * further arguments are passed as properties, an empty array when there are only two, and console
 * messages are printed on standard output.
 */
package com.obdelio.xmleditext.xfc_foprocessor;

import java.io.File;
import java.util.Arrays;

/**
 * Plays the host: XFCExample in.fo out.rtf [name value ...]
 */
public final class XFCExample
{
    public static void main(String[] args) throws Exception
    {
        XFC xfc = new XFC();
        System.out.println(xfc.getName() + ": " + xfc.getDescription());
        xfc.processFO(new File(args[0]).toURI().toURL(), new File(args[1]),
                      Arrays.copyOfRange(args, 2, args.length),
                      (message, type) -> System.out.println(type + ": " + message));
        System.out.println("Wrote " + args[1]);
    }
}
