/* Stand-in for the maker's GUI utilities: a sheet of the host's preferences dialog. */
package com.obdelio.guiutil;

import com.obdelio.util.Preferences;

public abstract class PreferencesSheet
{
    public final String name;
    public final String title;
    private PreferencesSheetPane pane;

    public PreferencesSheet(String name, String title)
    {
        this.name = name;
        this.title = title;
    }

    /** The pane, created on first use; for the host's preferences dialog. */
    public PreferencesSheetPane getPane()
    {
        if (pane == null) {
            pane = createPane();
        }
        return pane;
    }

    protected abstract PreferencesSheetPane createPane();

    public abstract void fillPane(Preferences preferences);

    public abstract boolean validatePane(Preferences preferences);

    public abstract void focusPane();
}
