/*
 * Sets up TableSupport on a plain StyledViewFactory with the command-line arguments. It builds a
 * bordered table with a colgroup of two cols and a header row, plus a second table with no
 * attributes holding one td. It prints the intrinsic style of six of these elements, then changes
 * the first col's width and reports the change through the factory's custom view manager, the call
 * the test expects to rebuild the enclosing table.
 */
package com.obdelio.xmleditext.xhtml.table;

import com.obdelio.guiutil.AWTUtil;
import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.Namespace;
import com.obdelio.xmledit.styledview.StyledViewFactory;
import com.obdelio.xmledit.stylesheet.StyleSpec;
import com.obdelio.xmledit.stylesheet.StyleValue;

import java.lang.reflect.Field;

/**
 * Plays the host's styled view factory: TableExample [true] prints the intrinsic styles of a small
 * XHTML table, then changes a col.
 */
public final class TableExample
{
    public static void main(String[] args) throws Exception
    {
        StyledViewFactory factory = new StyledViewFactory();
        new TableSupport(args, factory);

        Element table = element(null, "table", "border", "2", "bgcolor", "#eeeeee");
        Element colgroup = element(table, "colgroup");
        Element col = element(colgroup, "col", "width", "100");
        element(colgroup, "col");
        Element tr = element(table, "tr", "bgcolor", "yellow");
        Element th = element(tr, "th", "bgcolor", "#f00");
        Element plain = element(null, "table");
        // The td is created inline only to be printed, next to a table without a border attribute
        // for contrast with the bordered one.
        for (Element e : new Element[] { table, tr, th, col, plain, element(element(plain, "tr"), "td") }) {
            print(factory, e);
        }

        col.putAttribute(Name.get(Namespace.NONE, "width"), "200");
        // The attribute change is passed on only by this explicit elementChanged call on col.
        factory.getCustomViewManager().elementChanged(col);
    }

    /**
     * Attributes come as name, value pairs; an odd count throws when attributes[i + 1] runs past
     * the end.
     */
    private static Element element(Element parent, String name, String... attributes)
    {
        Element element = new Element(Name.get(Namespace.NONE, name));
        for (int i = 0; i < attributes.length; i += 2) {
            element.putAttribute(Name.get(Namespace.NONE, attributes[i]), attributes[i + 1]);
        }
        if (parent != null) {
            parent.appendChild(element);
        }
        return element;
    }

    private static void print(StyledViewFactory factory, Element element) throws Exception
    {
        StringBuilder buf = new StringBuilder("<" + element.getName().localPart + ">:");
        StyleSpec style = factory.getIntrinsicStyle(element);
        // Class.getFields returns the public fields in no set order, so the printed order may
        // vary. Every public field is cast to StyleValue, and a null field is a property with no
        // intrinsic value and is skipped.
        for (Field field : StyleSpec.class.getFields()) {
            StyleValue value = (StyleValue) field.get(style);
            if (value != null) {
                // A color prints as hex, else a keyword, else the length with "px". The table's
                // bottom border width of 2 prints as "2.0px", since length is a floating-point
                // number.
                buf.append(' ').append(field.getName()).append('=').append(
                    (value.color != null) ? AWTUtil.toHexString(value.color) :
                    (value.keyword != null) ? value.keyword : value.length + "px");
            }
        }
        System.out.println(buf);
    }
}
