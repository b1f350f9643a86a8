/* Stand-in for the converter's application: a conversion. */
package com.obdelio.w2x_app;

public class Conversion
{
    /** TRUE when the conversion writes several files. */
    public Boolean multiFile = Boolean.FALSE;
}
