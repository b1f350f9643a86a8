/* Stand-in for the host editor's image converter: hands the conversion on to javax.imageio. */
package com.obdelio.xmledit.imagetoolkit;

import com.obdelio.domutil.ConsoleHelper;
import com.obdelio.util.FileUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageConverter
{
    public void convertImage(File in, File out, String[] options, ConsoleHelper console)
        throws IOException
    {
        BufferedImage image = ImageIO.read(in);
        if (image == null || !ImageIO.write(image, FileUtil.getExtension(out.getName()), out)) {
            throw new IOException("cannot convert \"" + in + "\" to \"" + out + "\"");
        }
    }
}
