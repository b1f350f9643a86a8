package com.obdelio.xmleditext.profiling;

import java.net.URL;

/**
 * A profile and the URL of the document implementing it.
 */
public final class Profile
{
	public final String id;
	public final AttributeUse[] attributes;
	public URL implementationURL;

	public Profile(String id, AttributeUse[] attributes)
	{
		this.id = id;
		this.attributes = attributes;
	}
}
