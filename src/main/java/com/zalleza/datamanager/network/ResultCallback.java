/*
 * Base class for request callbacks. Extending TypeToken lets an anonymous subclass carry T, which
 * ApiRequester reads through getType to parse replies. onStarted serves a cached copy before the
 * network reply when caching is on, and onError shows a short toast by default.
 */
package com.zalleza.datamanager.network;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.cache.CacheManager;
import com.zalleza.utils.JsonUtils;
import com.zalleza.utils.Logger;

public abstract class ResultCallback<T> extends TypeToken<T> {



    public void onError(String err) {
        if (!TextUtils.isEmpty(err)) {
            Toast.makeText(AppGlobals.context, err,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void onStarted(RequestParams params) {
        if (params.isCacheEnabled()) {
            String signature = params.buildSignature();
            try {
                String cachedJson = CacheManager.getStore().get(signature, String.class);
                if (cachedJson != null) {
                    T cacheResultData = JsonUtils.fromJson(cachedJson, getType());
                    if (cacheResultData != null) {
                        onResponse(cacheResultData, true);
                    }
                }
            } catch (Exception e) {
                // An unreadable cached entry is cleared, so the next call does not fail on it
                // again.
                CacheManager.getStore().clear(signature);
                Logger.e(e.getLocalizedMessage());
            }
        }

    }

    public abstract void onResponse(T result, boolean isCache);

}
