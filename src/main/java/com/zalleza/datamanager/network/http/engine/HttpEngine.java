package com.zalleza.datamanager.network.http.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies the server has set, kept per host in memory; a cookie replaces an earlier one of the
 * same name.
 */
public class HttpEngine {
    private static HttpEngine current;
    private final Context context;
    /**
     * Maps host to cookie name to cookie. Kept only in memory, so cookies are gone when the
     * process ends.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public HttpEngine(Context context) {
        this.context = context;
        // Each new engine replaces the static one, and ApiClient reads only that one.
        current = this;
    }

    /** The engine made last, which the HTTP client uses. */
    public static HttpEngine current() {
        return current;
    }

    /**
     * Synchronized, because OkHttp runs interceptors on its own threads while ApiClient reads from
     * others.
     */
    public synchronized void put(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        // A cookie with the same name replaces the earlier one even when its path differs.
        hostCookies.put(cookie.name(), cookie);
    }

    /** The host's cookies that match the URL and have not expired. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : hostCookies.values()) {
                // Expired cookies are skipped but stay in the map until clear. A response cookie
                // with a past expiry replaces the stored one, so it stops being sent.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
