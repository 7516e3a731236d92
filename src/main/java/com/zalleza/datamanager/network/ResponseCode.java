/*
 * Status codes and field names of the JSON envelope that ApiRequester unwraps and switches on.
 */
package com.zalleza.datamanager.network;

final class ResponseCode {
    //请求成功
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_EMPTY_DATA = 1111;
    public static final int CODE_LOGIN_REQUIRED = 500002;
    public static final int CODE_ERROR_1402 = 1402;

    /**
     * Keys read from each reply body.
     */
    public class ResponseFields {
        public static final String KEY_CODE = "code";
        public static final String KEY_MSG = "msg";
        public static final String KEY_DATA = "data";
    }
}
