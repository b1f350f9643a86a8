package com.obdelio.xmleditext.profiling;

import com.obdelio.xml.name.Name;

import java.net.URL;

/**
 * The profiling attributes and the URL of the document implementing them.
 */
public final class AttributeDefinitions
{
	public final AttributeDefinition[] attributes;
	public URL implementationURL;

	public AttributeDefinitions(AttributeDefinition[] attributes)
	{
		this.attributes = attributes;
	}

	/**
	 * Null when name is not defined.
	 */
	public AttributeDefinition getAttributeDefinition(Name name)
	{
		for (AttributeDefinition attribute : attributes)
		{
			if (attribute.name == name)
			{
				return attribute;
			}
		}

		return null;
	}
}
