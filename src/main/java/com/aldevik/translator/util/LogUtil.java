/*
 * Sends an error-level message to the Android log under the given tag.
 */
package com.aldevik.translator.util;

import android.util.Log;

public class LogUtil {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
