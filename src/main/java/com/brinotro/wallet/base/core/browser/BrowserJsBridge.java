/*
 * Lets pages in a WebView call into the app through JavaScript. The page sends a JSON request with
 * a call name, a call id and a data string. The request is parsed on the calling thread and then
 * run on the UI thread, where it is sent to one of several actions: window, title, token and user
 * id, share, routing, menu, loading, back handling, real-name check, area picker or login. Replies
 * go back by loading a javascript: URL that calls xcqb.callbacks[callid] with a response whose
 * code is 200 or 400. Login, share and the area picker reply later, from an activity result or a
 * listener. The call id travels along each of these paths so that the page can match every reply
 * to its request.
 */
package com.brinotro.wallet.base.core.browser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevik.umeng.UmengShareManager;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.MineInfoData;
import com.zalleza.datamanager.model.RwhMenuModel;
import com.zalleza.utils.JsonUtils;
import com.zalleza.utils.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brinotro.wallet.base.core.RouteDispathActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * js 与android通讯
 */
public class BrowserJsBridge {
    /**
     * Request codes passed to the login screen. onActivityResult uses them to choose between
     * answering with the user id and answering with the token.
     */
    private static final int LOGIN_REQUEST_CODE = 2000;
    private static final int LOGIN_USER_ID_REQUEST_CODE = 2001;
    private final WebView webView;
    /**
     * Host activity, used for UI changes, navigation, posting work to the UI thread and finishing
     * the page.
     */
    private BrowserActivity activity;
    private long lastCallTime = 0;
    /**
     * 桥对象名称
     */
    public static String BRIDGE_NAME = "xcqbandroid";

    public BrowserJsBridge(BrowserActivity activity, WebView webView) {
        this.webView = webView;
        this.activity = activity;
    }

    /**
     * The WebView calls this on a background thread, so the request is parsed here and handling is
     * posted to the UI thread. A parse failure or a handler exception is only logged, and the page
     * gets no callback. For example, a param with callname "title", callid "7" and calldata set to
     * the string {"title":"Pay"} sets the title to Pay. Note that calldata is itself a JSON string
     * that each case parses again.
     */
    @JavascriptInterface
    public void call(String param) {
        Logger.e("js call param=" + param);
        try {
            final JsRequest request = JsonUtils.fromJson(param, JsRequest.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleCall(request);
                    } catch (Exception e) {
                        Logger.e("js call error. paramJson=" + param);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("js call error. paramJson=" + param);
        }
    }

    /**
     * A request with no callname or no callid is logged and dropped, because a reply cannot be
     * routed without the id. Some actions never reply: closeWindow, title, urlRoute, showMenu,
     * bindBack and authen. An unknown name gets 400 "not support".
     */
    private void handleCall(JsRequest request) throws Exception {
        if (request != null) {
            Logger.e("js handle "+request.callname + "||" + request.callid+"||"+request.calldata);
            if (!TextUtils.isEmpty(request.callname) && !TextUtils.isEmpty(request.callid)) {
                JSONObject jsonObject = null;
                switch (request.callname) {
                    case "closeWindow":
                        //关闭窗口
                        activity.finish();
                        break;
                    case "title":
                        //设置标题
                        jsonObject = new JSONObject(request.calldata);
                        // A missing "title" key throws a JSONException, which is only logged by
                        // the catch in call.
                        String title = jsonObject.getString("title");
                        activity.setTitle(title);
                        break;
                    case "getToken":
                        //获取用户Token，只给应用自己的页面
                        if (!BrowserActivity.isOwnHost(webView.getUrl())) {
                            // The token is withheld unless the WebView's current URL passes
                            // BrowserActivity.isOwnHost. Any other page gets 400 "not support".
                            sendCallback(new JsResponse(request.callid, 400, "", "not support"));
                            break;
                        }
                        // An empty token counts as logged out. Unlike getUserId and login, this
                        // case does not open the login screen; it only replies 400.
                        String token = UserSession.getInstance().getToken();
                        if (TextUtils.isEmpty(token)) {
                            //需要登录
                            JsResponse response = new JsResponse(request.callid, 400, "", "no login");
                            sendCallback(response);
                            break;
                        } else {
                            JsResponse response = new JsResponse(request.callid, 200, token, "success");
                            sendCallback(response);
                            break;
                        }
                    // When logged out, the reply is deferred. The login screen gets the call id as
                    // an extra, and onActivityResult reads "callid" back from the result intent,
                    // so the login screen must return it.
                    case "getUserId":
                        //获取用户id
                        if (!UserSession.getInstance().isLoggedIn()) {
                            //需要登录
                            ARouter.getInstance().build("/user/login")
                                    .withString("callid", request.callid)
                                    .navigation(activity, LOGIN_USER_ID_REQUEST_CODE);
                            break;
                        } else {
                            // userId() gives an empty string rather than null when there is no
                            // profile or id.
                            JsResponse response = new JsResponse(request.callid, 200, userId(), "success");
                            sendCallback(response);
                            break;
                        }
                    case "share":
                        //分享
                        jsonObject = new JSONObject(request.calldata);
                        // All four keys are required. If one is missing, the call throws before
                        // sharing starts and the page gets no reply.
                        String link = jsonObject.getString("link");
                        String imgUrl = jsonObject.getString("imgUrl");
                        String shareTitle = jsonObject.getString("title");
                        String desc = jsonObject.getString("desc");
                        share(request.callid, shareTitle, desc, link, imgUrl);
                        break;
                    case "urlRoute":
                        boolean close = false;//跳转后是否关闭当前页面,默认为false,不关闭
                        //url路由跳转
                        jsonObject = new JSONObject(request.calldata);
                        // needLogin and closePage default to false when absent. url is required.
                        boolean needLogin = jsonObject.has("needLogin")?jsonObject.getBoolean("needLogin"):false;
                        if(jsonObject.has("closePage")){
                            close = jsonObject.getBoolean("closePage");
                        }
                        String url = jsonObject.getString("url");//router url 内部路由地址或http地址
                        if(needLogin){
                            if(UserSession.getInstance().isLoggedIn()) {
                                RouteDispathActivity.navigate(activity,url);
                            } else {
                                // Started without an activity or request code, so no result comes
                                // back to this bridge and the page is never answered.
                                ARouter.getInstance().build("/user/login").withString("url", url).navigation();
                            }
                        } else {
                            // The "http" prefix check also matches https URLs.
                            if(url.startsWith("http")){
                                if(close) {
                                    RouteDispathActivity.navigate(activity,url);
                                    activity.finish();
                                } else {
                                    webView.loadUrl(url);
                                }
                            } else {
                                RouteDispathActivity.navigate(activity,url);
                            }
                        }
                        // This runs after every branch above, including both needLogin paths, so
                        // closePage always ends this activity.
                        if (close){
                            activity.finish();
                        }
                        break;
                    case "showMenu":
                        //显示菜单
                        final RwhMenuModel menuModel = JsonUtils.fromJson(request.calldata, RwhMenuModel.class);
                        List<WebMenu> menus = new ArrayList<>();
                        // An empty list leaves any earlier menu unchanged. Each item keeps its
                        // title and js, with an empty string and 0 as the other two WebMenu
                        // arguments.
                        if(menuModel.list.size()!=0){
                            for (RwhMenuModel.RMenu menu : menuModel.list) {
                                WebMenu info = new WebMenu(menu.title,"",0,menu.js);
                                menus.add(info);
                            }
                            activity.setMenus(menus);
                        }
                        break;
                    case "showLoading":
                        //显示loading
                        jsonObject = new JSONObject(request.calldata);
                        // isActivity 1 shows the dialog without replying, 0 hides it and replies
                        // 200, and any other value does nothing.
                        int isActivity = jsonObject.getInt("isActivity");
                        if(isActivity ==1){
                            activity.showLoadingDialog(true);
                        } else {
                            if(isActivity ==0){
                                activity.hideLoading();
                                JsResponse response = new JsResponse(request.callid, 200, "", "success");
                                sendCallback(response);
                            }
                        }
                        break;
                    case "bindBack":
                        //重写返回
                        jsonObject = new JSONObject(request.calldata);
                        // A missing type becomes -1 and a missing url becomes an empty string
                        // before both are passed to setAction.
                        int type = jsonObject.has("type")?jsonObject.getInt("type"):-1;
                        String backUrl = jsonObject.has("url")?jsonObject.getString("url"):"";
                        activity.setAction(type,backUrl);
                        break;
                    case "authen":
                        //实名验证
                        jsonObject = new JSONObject(request.calldata);
                        String authStatus = jsonObject.getString("authStatus");
                        String authType = jsonObject.getString("authType");
                        String authUrl = jsonObject.getString("url");
                        String message = jsonObject.getString("message");
                        // An http or https URL opens in the in-app browser route. Any other value
                        // has its fixed scheme-and-host prefix stripped, and the rest is used as
                        // an ARouter path that receives the three auth fields as extras.
                        if(authUrl.startsWith("http")||authUrl.startsWith("https")){
                            ARouter.getInstance().build("/core/browser").withString("url", authUrl).navigation(activity);
                        } else {
                            authUrl = authUrl.replace("wallet://www.wallet.example","");
                            ARouter.getInstance().build(authUrl)
                                    .withString("authStatus",authStatus)
                                    .withString("authType",authType)
                                    .withString("message",message)
                                    .navigation(activity);
                        }
                        break;
                    case "getArea":
                        //省市地区选择器
                        activity.showAreaPicker(request.callid, new JsCallback() {
                            @Override
                            public void onResult(String callid, String result) {
                                JsResponse response = new JsResponse(callid, 200, result, "success");
                                sendCallback(response);
                            }
                        });
                        break;
                    // The reply comes through onActivityResult under LOGIN_REQUEST_CODE, carrying
                    // the token only for pages that pass isOwnHost.
                    case "login":
                        //登录
                        ARouter.getInstance().build("/user/login")
                                .withString("callid", request.callid)
                                .navigation(activity, LOGIN_REQUEST_CODE);
                        break;
                    default:
                        Logger.e("not support " + request.callname);
                        JsResponse response = new JsResponse(request.callid, 400, "", "not support");
                        sendCallback(response);
                        break;
                }
            } else {
                Logger.e("js handle error. callname or callid not exist");
            }
        }
    }

    /**
     * 根据请求中的callid回调 xcqb.callbacks[callid](json)
     * @param response
     */
    public void sendCallback(final JsResponse response) {
        // Listeners and activity results may call this, so the script load is posted to the UI
        // thread. A response with an empty call id, or a code other than 200 or 400, is logged and
        // dropped.
        Logger.e("callback js running");
        if (response != null) {
            if (TextUtils.isEmpty(response.callid)) {
                Logger.log("callback js error,callid empty");
            } else if (response.code != 200 && response.code != 400) {
                Logger.log("callback js error,code=" + response.code);//只有200是请求成功，400为请求失败
            } else {
                String jsonResult = JsonUtils.toJson(response);
                // callid 作为字符串字面量转义后再拼入脚本
                final String script = "javascript:xcqb.callbacks[" + JSONObject.quote(response.callid) + "](" + jsonResult + ")";
                Logger.e("======callback=" + script);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(script);
                    }
                });
            }
        }
    }

    /**
     * The host activity must forward its results here. Only the two login codes are handled, and
     * only with RESULT_OK, so a cancelled login sends no reply. An empty token after login gives
     * 400 "login failed". Otherwise a user-id request gets the id, and a login request gets the
     * token, or "" with code 200 on a page that fails isOwnHost.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LOGIN_REQUEST_CODE:
            case LOGIN_USER_ID_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String token = UserSession.getInstance().getToken();
                    if (TextUtils.isEmpty(token)) {
                        JsResponse response = new JsResponse(data.getStringExtra("callid"), 400, "", "login failed");
                        sendCallback(response);
                    } else {
                        // getUserId 得到用户id；Token 只给应用自己的页面
                        String result = requestCode == LOGIN_USER_ID_REQUEST_CODE ? userId()
                                : BrowserActivity.isOwnHost(webView.getUrl()) ? token : "";
                        JsResponse response = new JsResponse(data.getStringExtra("callid"), 200, result, "success");
                        sendCallback(response);
                    }
                }
                break;
        }
    }

    /**
     * Collapses a missing profile or a null id to "", so replies never carry null here.
     */
    private static String userId() {
        MineInfoData person = UserSession.getInstance().getPerson();
        return person == null || person.userId == null ? "" : person.userId;
    }

    /**
     * Umeng listener callbacks answer the page. A result gives 200; an error or a cancel gives
     * 400; onStart sends nothing.
     */
    public void share(final String callId, String title, final String description, String url, String icon) {
        UmengShareManager.getInstance(activity).share(url, title, description, icon, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {

            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                JsResponse response = new JsResponse(callId, 200, "", "success");
                sendCallback(response);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                // An error whose message contains the Umeng "app not installed" text gets its own
                // 400 message. Any other error, including one with no message, gets the generic
                // share-failed message.
                if (throwable != null && throwable.getMessage() != null &&
                        throwable.getMessage().contains("没有安装应用")) {
                    JsResponse response = new JsResponse(callId, 400, "", "没有安装对应的应用程序");
                    sendCallback(response);
                } else {
                    JsResponse response = new JsResponse(callId, 400, "", "分享失败");
                    sendCallback(response);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                JsResponse response = new JsResponse(callId, 400, "", "分享取消");
                sendCallback(response);
            }
        });
    }

    /**
     * JsonUtils fills these fields by name from the page's JSON. calldata holds a nested JSON
     * string that handleCall parses per action.
     */
    public class JsRequest implements Serializable {
        String callname;
        String callid;
        String calldata;
    }

    /**
     * Serialized as the argument of the page callback. code is 200 for success and 400 for
     * failure, and sendCallback drops any other code.
     */
    public class JsResponse implements Serializable {
        public String callid;
        public int code;
        public String result;
        public String message;

        public JsResponse(String callid, int code, String result, String message) {
            this.callid = callid;
            this.code = code;
            this.result = result;
            this.message = message;
        }
    }

    /**
     * Lets the activity return an asynchronous result, such as the area picker's, together with
     * the call id it received, so the reply reaches the right page callback.
     */
    public interface JsCallback {
        void onResult(String callid, String result);
    }
}
