/* Stand-in for the maker's GUI utilities: an icon loaded from a resource, with its image. */
package com.obdelio.guiutil;

import java.awt.Image;

import javax.swing.ImageIcon;

public class IconResource extends ImageIcon
{
    public final Image image;

    public IconResource(Image image)
    {
        super(image);
        this.image = image;
    }
}
