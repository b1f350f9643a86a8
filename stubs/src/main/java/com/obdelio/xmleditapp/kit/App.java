/* Stand-in for the host editor application. */
package com.obdelio.xmleditapp.kit;

import com.obdelio.util.Preferences;

public class App
{
    private final Preferences preferences = new Preferences();

    public Preferences getPreferences()
    {
        return preferences;
    }
}
