/* Stand-in for the maker's util package: URL helpers. */
package com.obdelio.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLUtil
{
    public static final URL[] EMPTY_LIST = new URL[0];

    public static URL createURL(URL base, String spec) throws MalformedURLException
    {
        return new URL(base, spec);
    }

    /** A file path for a file URL, the URL itself otherwise. */
    public static String toLabel(URL url)
    {
        File file = urlToFile(url);
        return (file != null) ? file.getPath() : url.toExternalForm();
    }

    /** The label, its start elided when it is longer than maxLength. */
    public static String toShortLabel(URL url, int maxLength)
    {
        String label = toLabel(url);
        return (label.length() <= maxLength) ? label :
            "..." + label.substring(label.length() - maxLength + 3);
    }

    /** The last segment of the path, unquoted; null when it is empty. */
    public static String getBaseName(URL url)
    {
        String path = url.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? null : URIComponent.decode(name);
    }

    public static String getExtension(URL url)
    {
        String name = getBaseName(url);
        return (name == null) ? null : FileUtil.getExtension(name);
    }

    /** The file of a file URL; null for any other URL. */
    public static File urlToFile(URL url)
    {
        if (url == null || !"file".equals(url.getProtocol())) {
            return null;
        }
        return new File(URIComponent.decode(url.getPath()));
    }

    public static boolean isJarURL(URL url)
    {
        return "jar".equals(url.getProtocol());
    }

    public static boolean exists(URL url)
    {
        File file = urlToFile(url);
        if (file != null) {
            return file.exists();
        }
        try (InputStream in = url.openStream()) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
