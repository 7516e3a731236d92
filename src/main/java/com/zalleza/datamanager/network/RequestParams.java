/*
 * Holds everything needed to build one request: base URL and path, method, form params, files,
 * headers, an optional body object used as the request tag, and a cache switch. Most setters
 * return this for chaining. buildSignature hashes the URL, the params without auth_timestamp, and
 * the token header into the key that ApiRequester caches results under and ResultCallback looks
 * cached results up by.
 */
package com.zalleza.datamanager.network;

import android.text.TextUtils;

import com.zalleza.utils.MapUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;

public class RequestParams {
    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";
    private String method;
    private HashMap<String, Object> params = new HashMap<>();
    private HashMap<String, File> files = new HashMap<>();
    private HashMap<String, String> headers = new HashMap<>();
    private String path = "";
    private String baseUrl = "";
    private Object body = null;
    private boolean cacheEnabled = false;//设置缓存开关

    public Object getBody() {
        return body;
    }

    public RequestParams setBody(Object value) {
        this.body = value;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public RequestParams setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getPath() {
        return path;
    }

    public RequestParams setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Plain concatenation: base "B/" with path "p" gives "B/p", base "B" with path "p" gives "Bp";
     * no slash is added or removed.
     */
    public String getFullUrl() {
        return baseUrl + path;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public RequestParams setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    @Deprecated
    public RequestParams() {
        this.params = new HashMap<>();
        this.files = new HashMap<>();
        this.headers = new HashMap<>();
        setMethod(METHOD_POST);
    }

    public RequestParams putHeader(String key, String value) {
        // Null or empty values are stored as "", so the key is still sent.
        headers.put(key, TextUtils.isEmpty(value) ? "" : value);
        return this;
    }

    public RequestParams putIntHeader(String key, int value) {

        headers.put(key, String.valueOf(value));
        return this;
    }

    public RequestParams putParam(String key, Object value) {

        // Null keys or values are dropped. Strings are trimmed, so "  a " is stored as "a" and "
        // " becomes ""; other values are kept as given and turned to text only when the request is
        // built.
        if (key != null && value != null) {
            if (value instanceof String) {
                String string = (String) value;
                if (!TextUtils.isEmpty(string)) {
                    params.put(key, string.trim());
                } else if (string != null) {
                    params.put(key, string.trim());
                }
            } else {
                params.put(key, value);
            }
        }
        return this;
    }

    public RequestParams putFile(String key, File value) {
        // A null or missing file is dropped silently, so hasFiles stays false and the request is
        // not sent as multipart.
        if (value != null && value.exists()) {
            files.put(key, value);
        }
        return this;
    }

    public boolean hasFiles() {
        return !files.isEmpty();
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, File> getFiles() {
        return files;
    }

    @Override
    public String toString() {
        return "params＝ " + params.toString()
                + "  \nheaders= " + headers.toString();
    }

    /**
     * 根据参数、版本、url生成唯一签名，用来做为缓存的key使用
     */
    public String buildSignature() {
        //过滤掉多余的timestamp参数
        HashMap<String, Object> tmpParams = MapUtils.copy(params);
        // Dropping the timestamp keeps the key stable; two identical calls a few seconds apart
        // would otherwise hash differently and never hit the cache.
        if (tmpParams.containsKey("auth_timestamp")) {
            tmpParams.remove("auth_timestamp");
        }
        // Appending the token makes the same call under a different login map to a different cache
        // entry.
        String template = getFullUrl() + tmpParams.toString();
        if (headers.containsKey("token")) {
            template += headers.get("token");
        }
        if (headers.containsKey("Version")) {
            template += headers.get("Version");
        }
        return md5(template.getBytes());
    }

    /**
     * Hex-encodes the 16-byte MD5 digest as 32 lowercase characters; returns null if the digest
     * cannot be computed.
     */
    public static String md5(byte[] buffer) {
        String signature = null;
        try {
            MessageDigest digest;
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(buffer);
            byte[] md5Bytes = digest.digest();

            StringBuilder hexValue = new StringBuilder();
            for (int i = 0; i < md5Bytes.length; i++) {
                // toHexString drops leading zeros, so the byte 0x0A yields "a", padded here to
                // "0a" to keep two characters per byte.
                if (Integer.toHexString(0xFF & md5Bytes[i]).length() == 1) {
                    hexValue.append("0").append(Integer.toHexString(0xFF & md5Bytes[i]));
                } else {
                    hexValue.append(Integer.toHexString(0xFF & md5Bytes[i]));
                }
            }
            signature = hexValue.toString();
        } catch (Exception e) {
        }
        return signature;
    }

    /**
     * 设置缓存开关
     *
     * @param cacheEnabled true为开启缓存 false为关闭
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 返回缓存开关值
     *
     * @return false为关闭缓存
     */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
