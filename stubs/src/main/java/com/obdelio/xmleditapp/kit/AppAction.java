/* Stand-in for the host editor's application actions: the host sets the label and icon as Action values. */
package com.obdelio.xmleditapp.kit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AppAction extends AbstractAction
{
    public App app;

    public void initApp(App app, String actionName)
    {
        this.app = app;
        putValue(ACTION_COMMAND_KEY, actionName);
    }

    public String getLabel()
    {
        return (String) getValue(NAME);
    }

    public Icon getIcon()
    {
        return (Icon) getValue(SMALL_ICON);
    }

    public abstract void doIt();

    public void updateEnabled()
    {
    }

    /** Called before the host saves its preferences. */
    public void flushPreferences()
    {
    }

    public void actionPerformed(ActionEvent event)
    {
        doIt();
    }
}
