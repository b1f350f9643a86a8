/* Stand-in for the maker's util package: file helpers. */
package com.obdelio.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtil
{
    public static void checkedMkdirs(File dir) throws IOException
    {
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create directory \"" + dir + "\"");
        }
    }

    public static URL fileToURL(File file)
    {
        try {
            return file.getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Replaces the extension of a file name; a null extension drops it. */
    public static String setExtension(String name, String extension)
    {
        int dot = name.lastIndexOf('.');
        String base = (dot > 0) ? name.substring(0, dot) : name;
        return (extension == null) ? base : base + "." + extension;
    }

    /** The extension of a file name, without the dot; null when there is none. */
    public static String getExtension(String name)
    {
        int dot = name.lastIndexOf('.');
        return (dot > 0) ? name.substring(dot + 1) : null;
    }

    public static void copyFile(URL from, File to) throws IOException
    {
        try (InputStream in = from.openStream()) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
