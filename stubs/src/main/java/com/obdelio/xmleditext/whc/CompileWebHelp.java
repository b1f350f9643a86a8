/* Stand-in for the Web Help compiler of another extension: nothing to initialize here. */
package com.obdelio.xmleditext.whc;

public final class CompileWebHelp
{
    public static void initCompiler()
    {
    }
}
