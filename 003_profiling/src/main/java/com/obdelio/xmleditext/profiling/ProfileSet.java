package com.obdelio.xmleditext.profiling;

import com.obdelio.xml.doc.Document;
import com.obdelio.xml.name.PrefixEntry;

import java.net.URL;

/**
 * A set of profiles over the attribute definitions, implemented as documents by each subclass.
 */
public abstract class ProfileSet
{
	public final AttributeDefinitions attributes;
	public final Profile[] profiles;
	public final String defaultProfileID;
	public final String defaultColorScheme;
	public final PrefixEntry[] userPrefixEntries;

	protected ProfileSet(AttributeDefinitions attributes, Profile[] profiles,
		String defaultProfileID, String defaultColorScheme,
		PrefixEntry[] userPrefixEntries)
	{
		this.attributes = attributes;
		this.profiles = profiles;
		this.defaultProfileID = defaultProfileID;
		this.defaultColorScheme = defaultColorScheme;
		this.userPrefixEntries = userPrefixEntries;
	}

	/**
	 * The separator of XML list values.
	 */
	public char getDefaultSeparator()
	{
		return ' ';
	}

	/**
	 * Creates the documents implementing the profiles, resolved against baseURL, and sets the
	 * implementation URLs of those built. Null when none is built.
	 */
	protected abstract Document[] doCreateImplementations(URL baseURL);
}
