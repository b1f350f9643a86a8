/*
 * Looks up the profiling package's messages by id through a single static Localizer created for
 * this class, handing it any parameters given.
 */
package com.obdelio.xmleditext.profiling;

import com.obdelio.util.Localizer;

/**
 * Message formatter.
 */
final class Msg
{
    private static Localizer localizer = new Localizer(Msg.class);

    public static String msg(String id) {
        return localizer.msg(id);
    }

    public static String msg(String id, Object ...params) {
        return localizer.msg(id, params);
    }
}
