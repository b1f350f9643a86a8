/* Stand-in for the host editor's image converter: hands the conversion on to javax.imageio. */
package com.obdelio.xmledit.imagetoolkit;

import com.obdelio.domutil.ConsoleHelper;
import com.obdelio.util.FileUtil;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;

public class ImageConverter
{
    public void convertImage(File in, File out, String[] options, ConsoleHelper console)
        throws IOException
    {
        BufferedImage image = ImageIO.read(in);
        String format = FileUtil.getExtension(out.getName());
        if (image != null && image.getColorModel().hasAlpha() && !ImageIO.getImageWriters(
                ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_ARGB),
                format).hasNext()) {
            // The target format can't hold the alpha channel: draw the image onto an opaque one.
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(),
                                                  BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(image, 0, 0, Color.WHITE, null);
            image = rgb;
        }
        if (image == null || !ImageIO.write(image, format, out)) {
            throw new IOException("cannot convert \"" + in + "\" to \"" + out + "\"");
        }
    }
}
