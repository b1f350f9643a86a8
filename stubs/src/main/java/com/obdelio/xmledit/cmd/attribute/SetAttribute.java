/* Stand-in for the host editor's "Set attribute" command: the types of its value editors. */
package com.obdelio.xmledit.cmd.attribute;

import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.validate.DataType;

import java.awt.Component;

public final class SetAttribute
{
    /** Edits an attribute value. */
    public interface Editor
    {
        /** The edited value; null when the user cancels. */
        String editValue(String value);
    }

    /** Gives the editor of an attribute. */
    public interface EditorFactory
    {
        Editor createEditor(Component owner, Element element, Name name, DataType dataType);
    }
}
