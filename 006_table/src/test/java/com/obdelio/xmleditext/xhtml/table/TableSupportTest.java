/*
 * Checks that constructing TableSupport on a StyledViewFactory makes that factory give tables and
 * cells intrinsic border and background styles from their HTML attributes. It also checks that a
 * change to a col rebuilds the enclosing table's view while a change to a td does not. The factory
 * is subclassed so that a rebuild is only recorded in rebuilt. The constructor's first argument
 * decides whether a table with border="0" gets a dotted outline or no border style at all.
 */
package com.obdelio.xmleditext.xhtml.table;

import static org.junit.Assert.*;

import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.Namespace;
import com.obdelio.xmledit.styledview.StyledViewFactory;
import com.obdelio.xmledit.stylesheet.StyleSpec;
import com.obdelio.xmledit.stylesheet.StyleValue.Keyword;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TableSupportTest
{
    private final List<Element> rebuilt = new ArrayList<Element>();

    /**
     * Overrides rebuildView without calling super, so a rebuild only appends its element to
     * rebuilt and builds no view.
     */
    private final StyledViewFactory factory = new StyledViewFactory() {
        public void rebuildView(Element element) {
            rebuilt.add(element);
        }
    };

    /**
     * Attributes come as name, value pairs; an odd count makes attributes[i + 1] run past the end
     * and throw. A null parent leaves the new element as a root.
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

    @Test
    public void tablesGetIntrinsicStylesAndRebuiltViews()
    {
        // The instance is dropped; the assertions rely only on what the constructor sets up on
        // factory.
        new TableSupport(new String[0], factory);
        Element table = element(null, "table", "border", "2");
        Element col = element(element(table, "colgroup"), "col");
        Element td = element(element(element(table, "tbody"), "tr"), "td", "bgcolor", "#00f");

        // With border="2", the table is expected to have a solid left border and a bottom width of
        // exactly 2, the delta 0 making the float comparison exact.
        StyleSpec style = factory.getIntrinsicStyle(table);
        assertEquals(Keyword.SOLID, style.borderLeftStyle.keyword);
        assertEquals(2, style.borderBottomWidth.length, 0);
        style = factory.getIntrinsicStyle(td);
        assertEquals(Keyword.INSET, style.borderTopStyle.keyword);
        assertEquals(1, style.borderRightWidth.length, 0);
        // "#00f" is the three-digit form of #0000ff, hence Color.BLUE.
        assertEquals(Color.BLUE, style.backgroundColor.color);

        factory.getCustomViewManager().elementChanged(col);
        factory.getCustomViewManager().elementChanged(td);
        // Both col and td sit under table, yet one entry is expected: the col change rebuilds the
        // table and the td change must add nothing.
        assertEquals(List.of(table), rebuilt);
    }

    @Test
    public void tableWithoutBorderIsOutlinedOnlyWhenEditing()
    {
        new TableSupport(new String[] { "false" }, factory);
        Element table = element(null, "table", "border", "0");
        Element th = element(element(table, "tr"), "th");
        assertEquals(Keyword.DOTTED, factory.getIntrinsicStyle(table).borderTopStyle.keyword);
        assertEquals(Keyword.THIN, factory.getIntrinsicStyle(th).borderLeftWidth.keyword);

        // The same table and th are asked of a second factory set up with "true", so their styles
        // come from that factory's TableSupport, and border="0" now yields no border style.
        StyledViewFactory browsing = new StyledViewFactory();
        new TableSupport(new String[] { "true" }, browsing);
        assertEquals(Keyword.NONE, browsing.getIntrinsicStyle(table).borderTopStyle.keyword);
        assertEquals(Keyword.NONE, browsing.getIntrinsicStyle(th).borderBottomStyle.keyword);
    }
}
