package com.obdelio.xmleditext.profiling;

import com.obdelio.xml.name.Name;

/**
 * A profiling attribute, its values and the CSS style (or null) of each value.
 */
public final class AttributeDefinition
{
	public final Name name;
	public final String[] values;
	public final String[] styles;
	/**
	 * 0 means unset.
	 */
	public final char separator;

	public AttributeDefinition(Name name, String[] values, String[] styles, char separator)
	{
		this.name = name;
		this.values = values;
		this.styles = styles;
		this.separator = separator;
	}
}
