/*
 * Error-level logging where String.valueOf turns a null message into the text "null".
 */
package com.dordario.guild.core.util;

import android.util.Log;

/**
 * Log wrapper.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
