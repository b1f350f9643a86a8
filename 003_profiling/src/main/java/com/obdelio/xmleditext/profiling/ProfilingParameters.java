/*
 * Builds a parameters document for XSLT: a "parameters" root with one "parameter" child per map
 * entry, carrying the key in "name" and the value in "value".
 */
package com.obdelio.xmleditext.profiling;

import com.obdelio.xml.doc.Document;
import com.obdelio.xml.doc.Element;
import com.obdelio.xml.name.Name;
import com.obdelio.xml.name.Namespace;

import java.util.Map;
import java.util.TreeMap;

/**
 * XSLT parameter documents.
 */
public final class ProfilingParameters
{
	private static final Name PARAMETERS_ELEM = Name.get(Namespace.NONE, "parameters");
	private static final Name PARAMETER_ELEM = Name.get(Namespace.NONE, "parameter");
	private static final Name NAME_ATTR = Name.get(Namespace.NONE, "name");
	private static final Name VALUE_ATTR = Name.get(Namespace.NONE, "value");

	/**
	 * One parameter element per entry, in name order.
	 */
	public static Document toDocument(Map<String, String> params)
	{
		Document doc = new Document();
		Element parametersElem = new Element(PARAMETERS_ELEM);
		doc.appendChild(parametersElem);

		// Copying into a TreeMap sorts the entries by String natural order whatever the caller's
		// map order is, so equal maps give identical documents; a null key makes TreeMap throw
		// NullPointerException.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet())
		{
			Element parameterElem = new Element(PARAMETER_ELEM);
			parameterElem.putAttribute(NAME_ATTR, entry.getKey());
			parameterElem.putAttribute(VALUE_ATTR, entry.getValue());
			parametersElem.appendChild(parameterElem);
		}

		return doc;
	}
}
