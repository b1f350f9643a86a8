package com.obdelio.xmleditext.profiling;

import com.obdelio.xml.name.Name;

/**
 * The values of an attribute that a profile filters on or flags.
 */
public final class AttributeUse
{
	public final Name name;
	public final String[] values;
	public final boolean useToFlag;

	public AttributeUse(Name name, String[] values, boolean useToFlag)
	{
		this.name = name;
		this.values = values;
		this.useToFlag = useToFlag;
	}
}
