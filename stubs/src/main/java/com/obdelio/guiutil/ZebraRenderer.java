/* Stand-in for the maker's GUI utilities: a list cell renderer with alternating row backgrounds. */
package com.obdelio.guiutil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ZebraRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(
        JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (!isSelected && index % 2 == 1) {
            setBackground(new Color(240, 240, 245));
        }
        return this;
    }
}
