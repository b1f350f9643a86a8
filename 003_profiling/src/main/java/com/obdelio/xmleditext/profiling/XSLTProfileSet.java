/*
 * Builds one XSLT parameter document per profile and records where each would live. For each
 * profile, doCreateImplementations resolves "<quoted id>.xslt" against the context URL. It turns
 * the profile's attribute uses into a parameter map via addParameters and stores that map as a
 * document whose source URL is the resolved one. Profiles yielding no parameters, or a malformed
 * URL, get no document and keep a null implementationURL. Subclasses choose which attribute names
 * get a parameter of their own and the format strings for named and numbered parameters.
 */
package com.obdelio.xmleditext.profiling;

import com.obdelio.util.ArrayUtil;
import com.obdelio.util.StringList;
import com.obdelio.util.StringUtil;
import com.obdelio.util.URIComponent;
import com.obdelio.xml.doc.Constants;
import com.obdelio.xml.doc.Document;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.PrefixEntry;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class XSLTProfileSet extends ProfileSet
{
	protected XSLTProfileSet(
		AttributeDefinitions attributes, Profile[] profiles,
		String defaultProfileID, String defaultColorScheme, PrefixEntry[] userPrefixEntries)
	{
		super(attributes, profiles, defaultProfileID, defaultColorScheme, userPrefixEntries);
	}

	protected Document[] doCreateImplementations(URL contextURL)
	{
		// Implementation URLs are reset first so values from an earlier call cannot survive for
		// profiles that now produce nothing.
		attributes.implementationURL = null;

		Document[] array = new Document[profiles.length];
		int count = 0;

		for (int i = 0; i < array.length; ++i)
		{
			Profile profile = profiles[i];
			profile.implementationURL = null;
			
			try
			{
				// The id is quoted as a path segment; an id "draft" yields "draft.xslt" relative
				// to contextURL.
				URL url = new URL(contextURL, 
					URIComponent.quotePath(profile.id) + ".xslt");
				
				Document doc = createDocument(profile.attributes);
				
				if (doc != null)
				{ 
					doc.putProperty(Constants.SOURCE_URL_PROPERTY, url);
					array[count] = doc;  
					++count;
					
					profile.implementationURL = url;
				}
			}
			catch (MalformedURLException ignored)
			{ 
			}
		}
		
		Document[] r;
		
		// Returns null when no profile produced a document, the full array when every one did, and
		// otherwise a copy trimmed to the filled prefix.
		if (count == 0)
		{
			r = null;
		}
		else if (count == array.length)
		{
			r = array;
		}
		else
		{
			r = (Document[]) ArrayUtil.trimToSize(array, count);
		}
		
		return r;
	}
	
	protected Document createDocument(AttributeUse[] attrUses)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		addParameters(attrUses, params);
		
		// An empty map means the profile set no attributes worth passing, so no document is made.
		if (params.size() == 0)
		{
			return null;
		}
		else
		{
			return ProfilingParameters.toDocument(params);
		}
	}

	protected void addParameters(
		AttributeUse[] attrUses, Map<String, String> params)
	{
		String[] profilingNames = getProfilingAttributeNames();

		if (profilingNames == null)
		{
			profilingNames = StringList.EMPTY_LIST;	
		}

		String parameterFormat = getParameterFormat();

		if (parameterFormat == null)
		{
			// These fallbacks keep producing distinct keys when a subclass returns no format.
			parameterFormat = "UNKNOWN_PARAMETER_FORMAT_%s";	
		}

		String nameParameterFormat = getNameParameterFormat();
		
		if (nameParameterFormat == null)
		{
			nameParameterFormat = "UNKNOWN_NAME_PARAMETER_FORMAT_%d";	
		}

		String valueParameterFormat = getValueParameterFormat();

		if (valueParameterFormat == null)
		{
			valueParameterFormat = "UNKNOWN_VALUE_PARAMETER_FORMAT_%d";	
		}

		// Numbering starts at 1 and advances only for attributes outside profilingNames. With uses
		// audience (listed), foo and bar: audience goes under the parameter format with
		// "audience". foo gets name and value parameters 1, and bar gets 2.
		int count = 1;
		
		for (AttributeUse attrUse : attrUses)
		{
			String name = attrUse.name.localPart;
			// Multiple values are joined with the attribute's separator; a single value is used as
			// is.
			String value = (attrUse.values.length == 1 ? 
				attrUse.values[0] : 
				StringUtil.join(separator(attrUse.name), attrUse.values));

			if (StringList.contains(profilingNames, name))
			{
				params.put(formatParameter(parameterFormat, name), value);
			}
			else
			{
				params.put(formatParameter(nameParameterFormat, count), name);
				params.put(formatParameter(valueParameterFormat, count), value);
				++count;			
			}
		}
	}

	protected char separator(Name name)
	{
		// Zero means "not set": the definition's separator wins unless it is zero or absent, then
		// the subclass default is used.
		char separator = 0;

		AttributeDefinition attrDef = attributes.getAttributeDefinition(name);

		if (attrDef != null)
		{
			separator = attrDef.separator; 
		}

		if (separator == 0)
		{
			separator = getDefaultSeparator();
		}

		return separator;	
	}

	protected static String formatParameter(String format, String arg)
	{
		// Force the use of digits 0, 1, etc.

		return String.format(Locale.US, format, arg);
	}

	protected static String formatParameter(String format, int arg)
	{
		// Force the use of digits 0, 1, etc.

		return String.format(Locale.US, format, Integer.valueOf(arg));
	}

	protected abstract String[] getProfilingAttributeNames();
	
	protected abstract String getParameterFormat();
	
	protected abstract String getNameParameterFormat();
	
	protected abstract String getValueParameterFormat();
}
