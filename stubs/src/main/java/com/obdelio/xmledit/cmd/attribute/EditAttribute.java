/* Stand-in for the host editor's "Edit attribute" command: the prompt of an attribute value. */
package com.obdelio.xmledit.cmd.attribute;

import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;

public final class EditAttribute
{
    public static String prompt(Element element, Name name)
    {
        return "Attribute " + name.localPart + " of " + element.getName().localPart + "...";
    }
}
