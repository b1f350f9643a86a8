package com.obdelio.xmleditext.xhtml.table;

import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.Namespace;
import com.obdelio.xmledit.styledview.StyleSpecs;
import com.obdelio.xmledit.styledview.StyledViewFactory;
import com.obdelio.xmledit.stylesheet.StyleParser;
import com.obdelio.xmledit.stylesheet.StyleSpec;

/*
 * The intrinsic styles of XHTML tables: the border of the table and its cells, and bgcolor.
 * When browse and edit is off, a table without a border gets a thin dotted one around it and its
 * cells, so that its cells can be seen and edited; when it is on, the table looks as a browser
 * shows it.
 */
public class StyleSpecsImpl implements StyleSpecs
{
    private static final Name BORDER_ATTR = Name.get(Namespace.NONE, "border");
    private static final Name BGCOLOR_ATTR = Name.get(Namespace.NONE, "bgcolor");

    private final boolean browseAndEdit;
    private final StyleParser parser = new StyleParser();

    public StyleSpecsImpl(StyledViewFactory factory, boolean browseAndEdit) {
        this.browseAndEdit = browseAndEdit;
    }

    public void addStyle(Element element, StyleSpec style) {
        String localName = element.getName().localPart;
        boolean cell = "td".equals(localName) || "th".equals(localName);
        StringBuilder css = new StringBuilder();

        Element table = cell ? TableObserver.getTable(element) :
            "table".equals(localName) ? element : null;

        if (table != null) {
            int border = getBorder(table);
            if (border > 0) {
                css.append(cell ? "border: 1px inset;" : "border: " + border + "px solid;");
            } else {
                css.append(browseAndEdit ? "border-style: none;" : "border: thin dotted;");
            }
        }

        String bgcolor = element.getAttribute(BGCOLOR_ATTR);
        if (bgcolor != null && (cell || "table".equals(localName) || "tr".equals(localName))) {
            css.append("background-color: ").append(bgcolor);
        }

        parser.parse(css.toString(), null, null, style);
    }

    /**
     * The width in pixels: 0 when absent, 1 for a border attribute that is not a number.
     */
    private static int getBorder(Element table) {
        String border = table.getAttribute(BORDER_ATTR);
        if (border == null) {
            return 0;
        }

        try {
            return Integer.parseInt(border.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
