/* Stand-in for the host editor's image toolkit: converts the formats that javax.imageio reads and writes. */
package com.obdelio.xmledit.imagetoolkit;

import com.obdelio.util.FileUtil;

import java.io.File;

import javax.imageio.ImageIO;

public class ImageToolkit
{
    /** A converter from the format of from to the format of to; null when it can't convert. */
    public ImageConverter getImageConverter(File from, File to)
    {
        String in = FileUtil.getExtension(from.getName());
        String out = FileUtil.getExtension(to.getName());
        if (in == null || out == null ||
            !ImageIO.getImageReadersBySuffix(in).hasNext() ||
            !ImageIO.getImageWritersBySuffix(out).hasNext()) {
            return null;
        }
        return new ImageConverter();
    }
}
