/* Stand-in for the host editor's styled view factory: its custom views and intrinsic styles. */
package com.obdelio.xmledit.styledview;

import com.obdelio.xml.doc.Element;
import com.obdelio.xmledit.stylesheet.StyleSpec;

import java.util.ArrayList;

public class StyledViewFactory
{
    private final CustomViewManager customViewManager = new CustomViewManager();
    private final ArrayList<StyleSpecs> intrinsicStyleSpecs = new ArrayList<StyleSpecs>();

    public CustomViewManager getCustomViewManager()
    {
        return customViewManager;
    }

    /** Registers specs, first when atStart, otherwise last. */
    public void addIntrinsicStyleSpecs(StyleSpecs specs, boolean atStart)
    {
        intrinsicStyleSpecs.add(atStart ? 0 : intrinsicStyleSpecs.size(), specs);
    }

    /** Host side: the style that the element's own attributes give. */
    public StyleSpec getIntrinsicStyle(Element element)
    {
        StyleSpec style = new StyleSpec();
        for (StyleSpecs specs : intrinsicStyleSpecs) {
            specs.addStyle(element, style);
        }
        return style;
    }

    public void rebuildView(Element element)
    {
        System.out.println("Rebuilt the view of <" + element.getName().localPart + ">");
    }
}
