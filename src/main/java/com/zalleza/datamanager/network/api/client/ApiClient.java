package com.zalleza.datamanager.network.api.client;

import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.network.http.engine.HttpEngine;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Hands the API client's cookies to other parts of the app, such as the in-app browser.
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient me() {
        return INSTANCE;
    }

    /** Name and value of each cookie that the API host has set. */
    public Map<String, String> getCookies() {
        // A LinkedHashMap keeps the order the engine returns. Names are unique per host in the
        // engine.
        Map<String, String> result = new LinkedHashMap<>();
        HttpEngine engine = HttpEngine.current();
        HttpUrl url = AppGlobals.baseUrl == null ? null : HttpUrl.parse(AppGlobals.baseUrl);
        // Returns an empty map before any engine exists, or when baseUrl is null or not a valid
        // URL.
        if (engine != null && url != null) {
            for (Cookie cookie : engine.get(url)) {
                result.put(cookie.name(), cookie.value());
            }
        }
        return result;
    }
}
