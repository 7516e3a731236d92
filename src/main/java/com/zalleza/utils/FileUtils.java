package com.zalleza.utils;

import android.content.Context;

import java.io.File;

/**
 * File helpers that depend on the app context.
 */
public class FileUtils {

    /** The app's external cache folder, or its internal one when there is no external storage. */
    public static File getCacheDir(Context context) {
        // This is null when external storage is not mounted.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
