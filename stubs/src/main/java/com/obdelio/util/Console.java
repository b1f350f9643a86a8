/* Stand-in for the host editor's message console. */
package com.obdelio.util;

public interface Console
{
    enum MessageType { INFO, WARNING, ERROR }

    void showMessage(String message, MessageType type);
}
