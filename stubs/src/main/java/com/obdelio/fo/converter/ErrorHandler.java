/* Stand-in for the maker's XSL-FO converter: its error handler. */
package com.obdelio.fo.converter;

public interface ErrorHandler
{
    void error(Exception e) throws Exception;

    void warning(Exception e) throws Exception;
}
