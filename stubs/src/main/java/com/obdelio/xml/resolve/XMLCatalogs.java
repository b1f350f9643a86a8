/*
 * Stand-in for the host's XML catalogs: hands on to javax.xml.catalog, with the catalog files
 * named by the javax.xml.catalog.files system property.
 */
package com.obdelio.xml.resolve;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.catalog.CatalogFeatures;
import javax.xml.catalog.CatalogManager;

public final class XMLCatalogs
{
    /** The URL that the catalogs map uri to; null when there is no catalog or no match. */
    public static URL resolveURI(String uri, String unused) throws MalformedURLException
    {
        if (System.getProperty(CatalogFeatures.Feature.FILES.getPropertyName()) == null) {
            return null;
        }
        String match = CatalogManager.catalog(CatalogFeatures.builder()
            .with(CatalogFeatures.Feature.RESOLVE, "continue").build()).matchURI(uri);
        return (match == null) ? null : new URL(match);
    }
}
