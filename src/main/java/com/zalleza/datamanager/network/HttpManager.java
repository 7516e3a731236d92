/*
 * Owns the single OkHttpClient used for API calls and turns RequestParams into OkHttp requests.
 * The client is rebuilt from one shared builder each time init or an interceptor call changes it,
 * so later requests pick up the change while calls already queued keep the old client. init must
 * come before putCookie or clearCookies, which use the engine it creates. post and get build the
 * request with buildRequest and enqueue it with the caller's Callback, which OkHttp runs on its
 * own thread.
 */
package com.zalleza.datamanager.network;

import android.content.Context;
import android.net.Uri;

import com.zalleza.datamanager.network.http.HeaderInterceptor;
import com.zalleza.datamanager.network.http.engine.HttpEngine;
import com.zalleza.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Cookie;
import okhttp3.Interceptor;

class HttpManager {
    private Context context;
    private HttpEngine engine;
    private OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private OkHttpClient client;
    /**
     * Applied to connect, read and write alike, so a stalled call can wait up to 120 s in each
     * before onFailure.
     */
    private static final int TIMEOUT_SECONDS = 120;
    private static HttpManager instance = null;

    private HttpManager() {
        clientBuilder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Built here and again whenever an interceptor is added, so the client always has them.
        client = clientBuilder.build();
    }

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Returns the singleton so the call can be chained.
     */
    public static HttpManager init(Context context) {
        getInstance().setContext(context);
        return getInstance();
    }

    private void setContext(Context context) {
        this.context = context;
        // Recreates the engine on each init, dropping the cookies kept by the previous one.
        engine = new HttpEngine(this.context);
        HeaderInterceptor interceptor = new HeaderInterceptor(engine);
        clientBuilder.addInterceptor(interceptor);
        client = clientBuilder.build();
    }

    public void putCookie(Uri uri, Cookie cookie) {
        // The whole Uri is carried over: scheme, host, port, path and query.
        HttpUrl url = HttpUrl.get(uri.toString());
        engine.put(url, cookie);
    }

    public void clearCookies() {
        engine.clear();
    }

    /**
     * Each call adds to the builder and rebuilds the client; earlier interceptors stay, so adding
     * the same one twice runs it twice.
     */
    public HttpManager addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        client = clientBuilder.build();
        return this;
    }

    public HttpManager addNetworkInterceptor(Interceptor interceptor) {
        clientBuilder.addNetworkInterceptor(interceptor);
        client = clientBuilder.build();
        return this;
    }

    /**
     * The URL is baseUrl plus path. Files decide the body first, then the method; a method that is
     * neither "post" nor "get" gets no body and OkHttp's default GET, without the params.
     */
    private Request buildRequest(RequestParams params) {
        Request.Builder builder = new Request.Builder();
        String url = params.getFullUrl();
        builder.url(url);
        Object tag = params.getBody();
        // The tag is the params body if one was set, otherwise the URL string.
        builder.tag(tag != null ? tag : url);
        if (!params.getHeaders().isEmpty()) {
            for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
                String key = entry.getKey();
                if (key != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // Files win over the method: any file makes this a multipart POST, even when it came
        // through get(). Params become text parts through String.valueOf, and files that no longer
        // exist are skipped.
        if (params.hasFiles()) {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!params.getParams().isEmpty()) {
                for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                    String key = entry.getKey();
                    if (key != null) {
                        multipartBuilder.addFormDataPart(key, String.valueOf(entry.getValue()));
                    }
                }
            }
            for (Map.Entry<String, File> entry : params.getFiles().entrySet()) {
                File file = entry.getValue();
                if (file != null && file.exists()) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue());
                    multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), body);
                }
            }
            builder.post(multipartBuilder.build());
        } else if ("post".equals(params.getMethod())) {
            // Each value is sent as String.valueOf, so the number 5 goes as "5" and a null value
            // as "null".
            FormBody.Builder formBody = new FormBody.Builder();
            HashMap<String, Object> paramArray = params.getParams();
            for (String param : paramArray.keySet()) {
                formBody.add(param, String.valueOf(paramArray.get(param)));
            }
            builder.post(formBody.build());
        } else if ("get".equals(params.getMethod())) {
            // Params a = "x y" and b = 1 append "?a=x%20y&b=1", in the HashMap's iteration order;
            // an empty map appends nothing.
            Set<Map.Entry<String, Object>> data = params.getParams().entrySet();
            Iterator<Map.Entry<String, Object>> iterator = data.iterator();
            StringBuffer buffer = new StringBuffer();
            int index = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, Object> key = iterator.next();
                if (index == 0) {
                    buffer.append("?" + Uri.encode(key.getKey()) + "=" + Uri.encode(String.valueOf(key.getValue())));
                } else {
                    buffer.append("&" + Uri.encode(key.getKey()) + "=" + Uri.encode(String.valueOf(key.getValue())));
                }
                index++;
            }
            // The query goes into this request's URL only; the stored path stays as it was, so
            // building the same params again gives the same URL.
            builder.url(params.getFullUrl() + buffer.toString());
        }
        Logger.e();
        return builder.build();
    }


    /**
     * Null params or callback are only logged and the callback is never called.
     */
    public void post(RequestParams params, final Callback cb) {
        if (params == null || cb == null) {
            Logger.e("post params null or cb is null");
            return;
        }
        Request request = buildRequest(params);
        client.newCall(request).enqueue(cb);
        Logger.e("======>post " + params.getFullUrl());
        Logger.e("======>   params:" + params.toString());
    }

    public void get(RequestParams params, final Callback cb) {
        if (params == null || cb == null) {
            Logger.e("get params null or cb is null");
            return;
        }
        // The change stays on params, so reusing the same object in a later post() without calling
        // setMethod builds a GET.
        params.setMethod("get");
        Request request = buildRequest(params);
        client.newCall(request).enqueue(cb);
        Logger.e("======>get " + params.getFullUrl());
        Logger.e("======>   params:" + params.toString());
    }
}
