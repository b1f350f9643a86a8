/* Stand-in for a document opened in the host editor. */
package com.obdelio.xmleditapp.kit;

public class OpenedDocument
{
    /** Changes not saved yet. */
    public int modificationCount;

    public int getModificationCount()
    {
        return modificationCount;
    }
}
