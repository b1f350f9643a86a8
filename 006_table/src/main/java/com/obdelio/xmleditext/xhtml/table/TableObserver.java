package com.obdelio.xmleditext.xhtml.table;

import com.obdelio.xml.doc.Element;
import com.obdelio.xmledit.styledview.CustomViewManager;
import com.obdelio.xmledit.styledview.StyledViewFactory;

/*
 * A table's view is laid out from its colgroup and col elements, which have no view of their own:
 * when a table, colgroup or col element changes, the view of the table holding it is rebuilt.
 */
public class TableObserver implements CustomViewManager.Observer
{
    private final StyledViewFactory factory;

    public TableObserver(StyledViewFactory factory) {
        this.factory = factory;
    }

    public void elementChanged(Element element) {
        Element table = getTable(element);
        if (table != null) {
            factory.rebuildView(table);
        }
    }

    /**
     * The element itself when it is a table, else its nearest table ancestor; null when none.
     */
    static Element getTable(Element element) {
        Element table = element;
        while (table != null && !"table".equals(table.getName().localPart)) {
            table = table.getParentElement();
        }
        return table;
    }
}
