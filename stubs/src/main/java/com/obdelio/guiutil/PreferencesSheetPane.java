/* Stand-in for the maker's GUI utilities: the pane of a preferences sheet. */
package com.obdelio.guiutil;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class PreferencesSheetPane extends JPanel
{
    public PreferencesSheetPane(LayoutManager layout)
    {
        super(layout);
    }
}
