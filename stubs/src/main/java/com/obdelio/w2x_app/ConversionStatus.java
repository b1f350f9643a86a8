/* Stand-in for the converter's application: how a conversion ended. */
package com.obdelio.w2x_app;

public enum ConversionStatus
{
    DONE, FAILED
}
