/* Stand-in for the maker's GUI utilities: window placement. */
package com.obdelio.guiutil;

import java.awt.Component;
import java.awt.Window;

public final class Tool
{
    /** Places a window near a component; the stand-in centers it on the component. */
    public static void setRelativeLocation(Window window, Component anchor, int position)
    {
        window.setLocationRelativeTo(anchor);
    }
}
