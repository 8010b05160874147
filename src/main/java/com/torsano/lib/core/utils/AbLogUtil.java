/*
 * Logs at error level under a fixed tag, a given tag, or the simple class name of a context.
 */
package com.torsano.lib.core.utils;

import android.content.Context;
import android.util.Log;

/**
 * Error-level logging under a tag.
 */
public class AbLogUtil {
    private static final String TAG = "Ex";

    public static void e(String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Context context, String msg) {
        Log.e(context.getClass().getSimpleName(), String.valueOf(msg));
    }
}
