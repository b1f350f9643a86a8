/* Stand-in for the maker's XML document model: its property keys. */
package com.obdelio.xml.doc;

public final class Constants
{
    public static final String SOURCE_URL_PROPERTY = "sourceURL";
    public static final String NAMESPACE_PREFIX_MAP_PROPERTY = "namespacePrefixMap";
}
