/* Stand-in for the host editor's styled view: intrinsic style specs, the style of an element's own attributes. */
package com.obdelio.xmledit.styledview;

import com.obdelio.xml.doc.Element;
import com.obdelio.xmledit.stylesheet.StyleSpec;

public interface StyleSpecs
{
    /** Adds to style what the attributes of element give. */
    void addStyle(Element element, StyleSpec style);
}
