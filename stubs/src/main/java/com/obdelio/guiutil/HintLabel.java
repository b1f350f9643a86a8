/* Stand-in for the maker's GUI utilities: a label giving a hint. */
package com.obdelio.guiutil;

import javax.swing.JLabel;

public class HintLabel extends JLabel
{
    public HintLabel(String text)
    {
        super(text);
    }
}
