/*
 * Runs around each call in the chain, with the shared HttpEngine as the cookie store. Cookies read
 * from the engine go out in one Cookie header, and each cookie parsed from the response goes back
 * into it, so later requests to the same host send it.
 */
package com.zalleza.datamanager.network.http;

import com.zalleza.datamanager.network.http.engine.HttpEngine;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored cookies of the host with each request and stores the cookies its response
 * sets.
 */
public class HeaderInterceptor implements Interceptor {
    private final HttpEngine engine;

    public HeaderInterceptor(HttpEngine engine) {
        this.engine = engine;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        List<Cookie> cookies = engine.get(request.url());
        if (!cookies.isEmpty()) {
            StringBuilder header = new StringBuilder();
            for (Cookie cookie : cookies) {
                // Joins the pairs as name=value separated by "; ", for example a=1; b=2.
                if (header.length() > 0) {
                    header.append("; ");
                }
                header.append(cookie.name()).append('=').append(cookie.value());
            }
            // header() replaces any Cookie header set earlier rather than adding a second one.
            request = request.newBuilder().header("Cookie", header.toString()).build();
        }
        Response response = chain.proceed(request);
        // Cookies are parsed against the request URL, so they are stored under its host.
        for (Cookie cookie : Cookie.parseAll(request.url(), response.headers())) {
            engine.put(request.url(), cookie);
        }
        return response;
    }
}
