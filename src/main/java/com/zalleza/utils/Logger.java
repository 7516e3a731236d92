/*
 * Sends app messages to logcat, mostly under the fixed tag. The overloads differ only in log level
 * and in whether the caller passes a tag. json pretty-prints JSON before logging it at debug
 * level. Each message goes through String.valueOf, so a null message logs as "null".
 */
package com.zalleza.utils;

import android.util.Log;

/**
 * Log output of the app under one tag; messages are sent to logcat.
 */
public class Logger {
    private static final String TAG = "wallet";

    public static void e() {
        // Logs an empty message at error level.
        Log.e(TAG, "");
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Logs a JSON text indented, or as it is when it is not JSON. */
    public static void json(String json) {
        String text = json;
        try {
            // Only text that starts with { or [ after trimming is parsed; anything else is logged
            // unchanged.
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                // toString(2) indents each nesting level by two spaces.
                text = new org.json.JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new org.json.JSONArray(trimmed).toString(2);
            }
        } catch (Exception e) {
            // Unparsable JSON, or a null argument that fails at trim, falls back to the text as
            // passed in.
            text = json;
        }
        Log.d(TAG, String.valueOf(text));
    }
}
