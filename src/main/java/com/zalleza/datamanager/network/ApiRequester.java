/*
 * Sends API calls through the shared HttpManager and hands each reply to a ResultCallback on the
 * main thread. init must run first: it sets up HttpManager and stores the session that
 * buildHeaders and buildAuthParams read the token from, and that the reply handlers use to cache
 * results and log out. createDefaultParams gives params carrying the standard headers and auth
 * fields. post and get each run the callback's onStarted, enqueue the request, then unwrap the
 * code/msg/data envelope, switch on the code, and report through deliverResponse or deliverError.
 */
package com.zalleza.datamanager.network;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.utils.JsonUtils;
import com.zalleza.utils.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiRequester {
    /**
     * Static and set only by init; buildHeaders and buildAuthParams dereference it, so
     * createDefaultParams before init throws NullPointerException.
     */
    private static UserSession session;
    private Handler handler;
    /**
     * Read once when the class loads, so a later change to AppGlobals.versionName never reaches
     * the version header or auth_version.
     */
    private static String appVersion = AppGlobals.versionName;

    public ApiRequester() {
        // Bound to the main looper, so every delivery below runs on the UI thread whatever thread
        // created this object.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run before any request: it creates HttpManager, gives it the context (which builds its
     * cookie engine and header interceptor), then keeps the session.
     */
    public static void init(Context context, UserSession session) {
        HttpManager.getInstance();
        HttpManager.init(context);
        ApiRequester.session = session;
    }


    /**
     * A null callback or empty path is only logged and nothing is called back.
     */
    public void post(RequestParams requestParams, final ResultCallback callback) {

        if (callback == null || TextUtils.isEmpty(requestParams.getPath())) {
            Logger.e("http params missing,cancel");
            return;

        }

        // A path ending in ".xc" needs a login: "order/list.xc" is refused while logged out and
        // "order/list" is sent. The refusal calls onError directly on the calling thread and sends
        // no request.
        if (requestParams.getPath().endsWith(".xc") && !UserSession.getInstance().isLoggedIn()) {
            callback.onError("请先登录");
            return;
        }
        if (callback != null) {
            // Runs on the calling thread before the request is queued; with caching on, the
            // default onStarted may call onResponse with the stored copy (isCache true), so the
            // callback can see a cached result and then the network one.
            callback.onStarted(requestParams);
        }

        HttpManager.getInstance().post(requestParams, new Callback() {
            // Without a type the data text is returned as a String. With one, Gson decodes it,
            // writes it back to JSON and decodes again; text that does not fit the type throws
            // JsonSyntaxException, which the catch below reports as a data error.
            public Object parse(String responseText) throws JsonSyntaxException {
                Type type = callback.getType();
                Object resultObject = responseText;
                if (type != null) {
                    Gson gson = new Gson();
                    Object dataPretty = gson.fromJson(responseText, type);
                    resultObject = gson.fromJson(gson.toJson(dataPretty), type);
                }
                return resultObject;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Timeouts and connection failures both arrive here as IOException and get the
                // same message.
                deliverError(callback, "网络超时，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A cancelled call is dropped with no callback at all, so the caller hears
                    // neither success nor error.
                    if (call.isCanceled()) {
                        Logger.e("cancel call:" + call.request().method());
                        return;
                    }
                    String responseText = response.body().string();
                    Logger.info(responseText);

                    Logger.info("==response========================>" + call.request().url().toString());
                    Logger.json(responseText);
                    // A body that is not the envelope is reported once as an error and goes no
                    // further; an envelope without data is parsed whole as the data.
                    int statusCode = ResponseCode.CODE_SUCCESS;
                    String responseMsg = "";
                    String resultData = responseText;
                    call.request();
                    try {
                        // For {"code":0,"msg":"ok","data":{"id":1}} this yields statusCode 0,
                        // responseMsg "ok" and resultData {"id":1}. A body lacking "code" or "msg"
                        // throws and ends in the error below.
                        JSONObject responseObj = new JSONObject(responseText);
                        statusCode = responseObj.getInt(ResponseCode.ResponseFields.KEY_CODE);
                        responseMsg = responseObj.getString(ResponseCode.ResponseFields.KEY_MSG);
                        if (responseObj.has(ResponseCode.ResponseFields.KEY_DATA)) {
                            resultData = responseObj.get(ResponseCode.ResponseFields.KEY_DATA).toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliverError(callback, "服务器开小差了,请稍后重试");
                        return;
                    }
                    switch (statusCode) {
                        case ResponseCode.CODE_SUCCESS:
                            Object responseObject = parse(resultData);
                            // The parsed object is re-serialized and stored under buildSignature;
                            // a storage failure is swallowed so the result is still delivered.
                            if (requestParams.isCacheEnabled()) {
                                try {
                                    session.storeValue(requestParams.buildSignature(), JsonUtils.toJson(responseObject));
                                } catch (Exception e) {
                                }
                            }
                            deliverResponse(callback, responseObject, false);
                            break;
                        case ResponseCode.CODE_LOGIN_REQUIRED:
                            // The session is cleared before the server's msg is reported, then the
                            // login route opens in a new task, reused if it is already on top.
                            session.logout();
                            deliverError(callback, responseMsg);
                            ARouter.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
                            break;
                        case ResponseCode.CODE_EMPTY_DATA:
                            // The data is ignored and a fresh instance of the callback's raw type
                            // is built through its public no-argument constructor; an interface
                            // such as List or a class without that constructor throws, ending in
                            // the generic catch below.
                            Object emptyObject = Class.forName(callback.getRawType().getName()).newInstance();
                            if (requestParams.isCacheEnabled()) {
                                try {
                                    session.storeValue(requestParams.buildSignature(), JsonUtils.toJson(emptyObject));
                                } catch (Exception e) {
                                }
                            }
                            deliverResponse(callback, emptyObject, false);
                            break;
                        default:
                            deliverError(callback, responseMsg);
                            break;

                    }
                } catch (JsonSyntaxException ex) {
                    call.request();
                    ex.printStackTrace();
                    // Raised by parse when the data does not fit the callback's type.
                    deliverError(callback, "数据异常，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                    call.request();
                    // Any other failure, such as the reflective construction above, ends in this
                    // generic error.
                    deliverError(callback, "网络异常，请稍后重试");
                } finally {
                    // Runs on every path, including the early returns, so the body is released
                    // whether or not anything was delivered.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }


    /**
     * OkHttp calls its Callback on a background thread, so this hands the result to the
     * main-thread handler first. An exception thrown by onResponse is caught and shown as a long
     * toast instead of crashing the app.
     */
    public void deliverResponse(final ResultCallback callback, final Object response, final boolean isCache) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(response, isCache);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AppGlobals.context, "网络请求失败,请检查", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * The same hand-off for errors; exceptions from onError are only printed.
     */
    public void deliverError(final ResultCallback callback, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Mirrors post but sends through HttpManager.get, which switches the params to GET and appends
     * them to the URL as a query. The envelope, status switch and caching match post; only the
     * failure messages differ.
     */
    public void get(RequestParams requestParams, final ResultCallback callback) {
        if (callback == null
                || TextUtils.isEmpty(requestParams.getPath())) {
            Logger.e("http params missing,cancel");
            return;
        }

        if (requestParams.getPath().endsWith(".xc") && !UserSession.getInstance().isLoggedIn()) {
            callback.onError("请先登录");
            return;
        }
        if (callback != null) {
            callback.onStarted(requestParams);
        }

        HttpManager.getInstance().get(requestParams, new Callback() {

            public Object parse(String responseText) throws JsonSyntaxException {
                Type type = callback.getType();
                Object resultObject = responseText;
                if (type != null) {
                    Gson gson = new Gson();
                    Object dataPretty = gson.fromJson(responseText, type);
                    resultObject = gson.fromJson(gson.toJson(dataPretty), type);
                }
                return resultObject;
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike post, reporting the failure is wrapped so an exception while doing it is
                // only logged.
                try {
                    if (callback != null) {
                        call.request();
                        deliverError(callback, "连接服务器失败");
                    }
                } catch (Exception ex) {
                    Logger.e(ex);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (call.isCanceled()) {
                        Logger.e("cancel call:" + call.request().method());
                        return;
                    }
                    String responseText = response.body().string();
                    Logger.json(responseText);
                    int statusCode = ResponseCode.CODE_SUCCESS;
                    String responseMsg = "";
                    String resultData = responseText;
                    call.request();
                    try {
                        JSONObject responseObj = new JSONObject(responseText);
                        statusCode = responseObj.getInt(ResponseCode.ResponseFields.KEY_CODE);
                        responseMsg = responseObj.getString(ResponseCode.ResponseFields.KEY_MSG);
                        if (responseObj.has(ResponseCode.ResponseFields.KEY_DATA)) {
                            resultData = responseObj.get(ResponseCode.ResponseFields.KEY_DATA).toString();
                        }
                    } catch (Exception e) {
                        // As in post, a body that is not the envelope ends here with this error.
                        deliverError(callback, "数据异常,请稍后重试");
                        return;
                    }
                    switch (statusCode) {
                        case ResponseCode.CODE_SUCCESS:
                            Object responseObject = parse(resultData);
                            if (requestParams.isCacheEnabled()) {
                                try {
                                    session.storeValue(requestParams.buildSignature(), JsonUtils.toJson(responseObject));
                                } catch (Exception e) {
                                }
                            }
                            deliverResponse(callback, responseObject, false);
                            break;
                        case ResponseCode.CODE_LOGIN_REQUIRED:
                            session.logout();
                            deliverError(callback, responseMsg);
                            ARouter.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
                            break;
                        case ResponseCode.CODE_EMPTY_DATA:
                            Object emptyObject = Class.forName(callback.getRawType().getName()).newInstance();
                            if (requestParams.isCacheEnabled()) {
                                try {
                                    session.storeValue(requestParams.buildSignature(), JsonUtils.toJson(emptyObject));
                                } catch (Exception e) {
                                }
                            }
                            deliverResponse(callback, emptyObject, false);
                            break;
                        default:
                            deliverError(callback, responseMsg);
                            break;

                    }
                } catch (JsonSyntaxException ex) {
                    call.request();
                    deliverError(callback, "数据异常，请稍后重试");
                } catch (Exception e) {
                    e.printStackTrace();
                    call.request();
                    deliverError(callback, "网络处理异常，请稍后重试");
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }


    /**
     * Starts a POST to AppGlobals.baseUrl with the headers from buildHeaders and the fields from
     * buildAuthParams. The caller still has to set a path, since post and get drop params whose
     * path is empty.
     */
    public RequestParams createDefaultParams() {
        RequestParams httpParams = new RequestParams();
        httpParams.setBaseUrl(AppGlobals.baseUrl);
        httpParams.setMethod(httpParams.METHOD_POST);

        HashMap<String, String> headers = buildHeaders();
        for (String key : headers.keySet()) {
            String val = headers.get(key);
            // Empty values are skipped, so an unset location, network or device field is left out
            // of the request rather than sent blank.
            if (!TextUtils.isEmpty(val)) {
                httpParams.putHeader(key, val);
            }
        }

        HashMap<String, Object> params = buildAuthParams();
        for (String key : params.keySet()) {
            Object val = params.get(key);
            // Null fields are skipped; putParam would drop them anyway.
            if (val != null) {
                httpParams.putParam(key, val);
            }
        }
        return httpParams;
    }

    /**
     * 构造请求headers
     */
    public HashMap<String, String> buildHeaders() {
        // Built fresh on each call so token, location and network reflect their current values.
        HashMap<String, String> headers = new HashMap<>(16);

        headers.put("Accept", "application/json");
        headers.put("version", appVersion);
        headers.put("osversion", "" + Build.VERSION.RELEASE);
        headers.put("client", "Android");
        headers.put("longitude", AppGlobals.longitude);
        headers.put("latitude", AppGlobals.latitude);
        //network
        headers.put("network", AppGlobals.network);
        headers.put("model", AppGlobals.model);
        headers.put("manufacturer", Build.MANUFACTURER);

        // The token goes out twice, as a Bearer Authorization header and as a plain token header;
        // with no token neither is sent. buildSignature reads the token header, so logged-in and
        // logged-out results are cached apart.
        String token = session.getToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
            headers.put("token", token);
        }
        if (!TextUtils.isEmpty(AppGlobals.deviceId)) {
            headers.put("DeviceId", AppGlobals.deviceId);
        }

        headers.put("channel", AppGlobals.channel);
        headers.put("imei_one", AppGlobals.imeiOne);
        headers.put("imei_two", AppGlobals.imeiTwo);
        return headers;
    }

    /**
     * 构造认证参数
     */
    public HashMap<String, Object> buildAuthParams() {

        HashMap<String, Object> params = new HashMap<>(16);
        params.put("client", "android");
        params.put("auth_version", appVersion);
        // Whole seconds since the epoch as text: 12345678 ms becomes "12345". buildSignature drops
        // this field so it does not change the cache key.
        params.put("auth_timestamp", (System.currentTimeMillis() / (1000)) + "");

        String token = session.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("auth_key", token);
        }

        return params;
    }

}
