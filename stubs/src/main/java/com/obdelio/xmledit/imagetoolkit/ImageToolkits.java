/* Stand-in for the host editor's registry of image toolkits: one, over javax.imageio. */
package com.obdelio.xmledit.imagetoolkit;

public final class ImageToolkits
{
    public static ImageToolkit[] getAll()
    {
        return new ImageToolkit[] { new ImageToolkit() };
    }
}
