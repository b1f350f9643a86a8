/* Stand-in for the host editor's base class of application parts. */
package com.obdelio.xmleditapp.kit;

public abstract class AppPartBase
{
    /** Set by the host when it initializes the part. */
    public App app;

    public abstract void applyPreferences();
}
