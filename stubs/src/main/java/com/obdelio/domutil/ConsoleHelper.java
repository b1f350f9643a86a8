/* Stand-in for the maker's DOM utilities: reports messages on a console. */
package com.obdelio.domutil;

import com.obdelio.util.Console;

import org.w3c.dom.Element;

public final class ConsoleHelper
{
    private final Console console;

    public ConsoleHelper(Console console)
    {
        this.console = console;
    }

    public void info(String message)
    {
        console.showMessage(message, Console.MessageType.INFO);
    }

    /** Reports a warning about an element, naming it. */
    public void warning(Element elem, String message)
    {
        console.showMessage("<" + elem.getTagName() + ">: " + message,
                            Console.MessageType.WARNING);
    }
}
