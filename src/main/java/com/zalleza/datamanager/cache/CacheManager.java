/*
 * Keeps the application context and builds one shared SharedPrefsStore from it on first use; until
 * init has supplied a context, getStore prints a stack trace and returns null.
 */
package com.zalleza.datamanager.cache;

import android.content.Context;

public final class CacheManager {
    private static Context appContext;

    private static CacheStore store;

    public static void init(Context context) {
        appContext = context;
    }

    private CacheManager() {

    }

    /**
     * 默认使用SharedPreferenceStore
     */
    public static CacheStore getStore() {
        if (null == store) {
            if (null == appContext) {
                new Exception("call StorageManager.init()  first").printStackTrace();
                return null;
            }
            store = new SharedPrefsStore(appContext);
        }
        return store;
    }


}
