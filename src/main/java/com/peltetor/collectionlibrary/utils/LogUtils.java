/*
 * Logs a message at info level under the given tag.
 */
package com.peltetor.collectionlibrary.utils;

import android.util.Log;

public class LogUtils {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
