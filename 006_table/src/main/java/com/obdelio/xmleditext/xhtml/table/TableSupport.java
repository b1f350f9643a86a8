package com.obdelio.xmleditext.xhtml.table;

import com.obdelio.xmledit.styledview.CustomViewManager;
import com.obdelio.xmledit.styledview.StyledViewFactory;

/*
 * Registers the table custom views and the intrinsic style specs.
 * A first argument equal to "true" is passed on to the style specs.
 */
public class TableSupport
{
    public TableSupport(String[] args, StyledViewFactory factory) {
        // One TableObserver serves table, colgroup and col elements.
        factory.getCustomViewManager().add(
            new TableObserver(factory),
            new CustomViewManager.NamePattern [] {
                new CustomViewManager.NamePattern(null, "table"),
                new CustomViewManager.NamePattern(null, "colgroup"),
                new CustomViewManager.NamePattern(null, "col")});

	boolean browseAndEdit = false;
	// Only an exact, case-sensitive "true" first argument enables it; an empty args array or any
	// other value leaves it false.
	if (args.length > 0 && "true".equals(args[0])) {
            browseAndEdit = true;
        }

        factory.addIntrinsicStyleSpecs(new StyleSpecsImpl(factory, browseAndEdit), false);
    }
}
