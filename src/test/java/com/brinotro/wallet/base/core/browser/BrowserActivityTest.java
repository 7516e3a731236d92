/*
 * Robolectric tests of BrowserActivity, always reached the way a link reaches it. open sends the
 * URL through RouteDispathActivity, builds the browser from the intent the dispatcher starts, and
 * keeps its ShadowWebView. send plays the page's script: it calls the registered BrowserJsBridge
 * with a JSON request of callname, callid and calldata, then idles the main looper. answer reads
 * the reply back out of the last javascript URL the browser loaded. Each test starts logged out,
 * with the server emptied and LINK open.
 */
package com.brinotro.wallet.base.core.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.base.R;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.MineInfoData;
import com.zalleza.widget.WheelView.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser and its JavaScript bridge (issue 13), opened from a link as the app opens one. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * LINK's host is not the server's, which is why the token tests treat it as a foreign page.
     */
    private static final String LINK = "https://example.com/page?a=1";
    private ServerStandIn server;
    private BrowserActivity browser;
    private ShadowWebView web;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        UserSession.getInstance().logout();
        open(LINK);
    }

    private void open(String page) {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RouteDispathActivity.class).setData(Uri.parse(page));
        RouteDispathActivity dispatch = Robolectric.buildActivity(RouteDispathActivity.class, link).setup().get();
        // The dispatcher's intent is used as it is, so the tests also cover the extras the
        // dispatcher sets.
        Intent next = shadowOf(dispatch).getNextStartedActivity();
        browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        // The shadow records loaded URLs, extra headers, the clients and the registered bridge,
        // and the tests read these in place of a real page.
        web = shadowOf(browser.getWebView());
    }

    /** Calls the bridge as the page's script would, and returns the answer it loads back into the page. */
    private JSONObject call(String name, String data) throws Exception {
        send(name, data);
        return answer();
    }

    private void send(String name, String data) throws Exception {
        // callid is always c1, and answer depends on that to find the callback.
        JSONObject request = new JSONObject().put("callname", name).put("callid", "c1").put("calldata", data);
        ((BrowserJsBridge) web.getJavascriptInterface(BrowserJsBridge.BRIDGE_NAME)).call(request.toString());
        // Idling runs whatever the bridge posted to the main thread, so its reply is loaded before
        // answer looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject answer() throws Exception {
        String url = web.getLastLoadedUrl();
        // The reply arrives as this prefix, then the JSON, then a closing parenthesis. Cutting off
        // the prefix and the last character leaves just the JSON body.
        String prefix = "javascript:xcqb.callbacks[\"c1\"](";
        assertTrue(url, url.startsWith(prefix));
        return new JSONObject(url.substring(prefix.length(), url.length() - 1));
    }

    private static void assertAnswer(JSONObject answer, int code, String result, String message) throws Exception {
        assertEquals(code, answer.getInt("code"));
        assertEquals(result, answer.getString("result"));
        assertEquals(message, answer.getString("message"));
    }

    @Test
    public void loadsTheLinkAndShowsThePageTitleOnceLoaded() {
        assertEquals(LINK, web.getLastLoadedUrl());
        WebView view = browser.getWebView();
        web.getWebChromeClient().onReceivedTitle(view, "Loan offers");
        web.getWebViewClient().onPageFinished(view, LINK);
        assertEquals("Loan offers", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, browser.findViewById(R.id.tip_icon_layout).getVisibility());
    }

    @Test
    public void getTokenAnswersTheTokenOnlyWhenLoggedIn() throws Exception {
        String page = server.baseUrl() + "/h5/market/1";
        open(page);
        // Logged out, a page on the server's own host gets code 400 with the message no login.
        assertAnswer(call("getToken", "{}"), 400, "", "no login");
        String token = server.login("13800000013");
        UserSession.getInstance().setToken(token);
        // opened again: the stand-in WebView takes the script answer above for its address
        open(page);
        // Once a token is set, the server's page loads with an Authorization header of Bearer plus
        // the token, and getToken answers with the token itself.
        assertEquals("Bearer " + token, web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertAnswer(call("getToken", "{}"), 200, token, "success");
    }

    /** Issue 26: a page on another host gets neither the login nor the location. */
    @Test
    public void foreignPageGetsNoTokenHeaderOrLocation() throws Exception {
        UserSession.getInstance().setToken(server.login("13800000013"));
        open(LINK);
        assertEquals(null, web.getLastAdditionalHttpHeaders().get("Authorization"));
        // Even when logged in, a foreign host gets no header and a not support answer, unlike the
        // server's page above.
        assertAnswer(call("getToken", "{}"), 400, "", "not support");
        final boolean[] allowed = {true};
        // The flag starts as true, so a false afterwards can only come from the browser's prompt
        // handler refusing the location.
        web.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
    }

    /** Issue 26: getUserId answers the user id, after a login first when logged out. */
    @Test
    public void getUserIdAnswersTheUserIdAfterLogin() throws Exception {
        // Logged out, getUserId answers nothing yet. Instead it starts login for a result, with
        // the callid in the intent so the reply can be matched up later.
        send("getUserId", "{}");
        ShadowActivity.IntentForResult login = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals("c1", login.intent.getStringExtra("callid"));
        UserSession.getInstance().setToken(server.login("13800000013"));
        MineInfoData person = new MineInfoData();
        person.userId = "42";
        UserSession.getInstance().setPerson(person);
        // Delivering RESULT_OK with the same callid, after the token and the person are set, makes
        // the browser answer the pending call.
        shadowOf(browser).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("callid", "c1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertAnswer(answer(), 200, "42", "success");
        // A second call, now logged in, answers straight away without starting login.
        assertAnswer(call("getUserId", "{}"), 200, "42", "success");
    }

    /** Issue 26: chat links without their app, the replaced agreement and a failed image. */
    @Test
    public void linksAndFailedImagesKeepThePage() {
        WebView view = browser.getWebView();
        WebViewClient client = web.getWebViewClient();
        // checkActivities(true) makes starting an intent that no activity handles throw, as it
        // would with the chat app missing. The client has to catch that and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "mqqwpa://im/chat?uin=1"));
        assertEquals("没有安装对应的应用程序", ShadowToast.getTextOfLatestToast());
        // This proxy request answers isForMainFrame with false, marking the error as one for a
        // subresource, and answers every other method with null. The page URL must stay LINK.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        client.onReceivedError(view, image, null);
        assertEquals(LINK, web.getLastLoadedUrl());
        // The agreement link is intercepted, and the browser loads a different agreement address
        // in its place.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.zmxy.com.cn/fd-agreement/index.html"));
        assertEquals("https://www.xin.xin/agreement", web.getLastLoadedUrl());
    }

    @Test
    public void getAreaAnswersThePickedProvinceCityAndCounty() throws Exception {
        // getArea opens a picker dialog fragment tagged area, whose wheels the test turns as a
        // user would.
        send("getArea", "{}");
        DialogFragment dialog = (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("area");
        View picker = dialog.getDialog().getWindow().getDecorView();
        ((WheelView) picker.findViewById(R.id.wv_province)).setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.wv_city)).setCurrentItem(1);
        picker.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Province index 2 and city index 1, with the county left at its first entry, come back as
        // one string of the three names joined without separators.
        assertAnswer(answer(), 200, "河北省唐山市路南区", "success");
    }

    @Test
    public void urlRouteNeedingLoginOpensLoginWhenLoggedOut() throws Exception {
        // With needLogin true and no login, the app starts LoginActivity and keeps the route in
        // its url extra rather than opening it.
        send("urlRoute", "{\"url\":\"app://www.router.example/home/creditCard\",\"needLogin\":true}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.brinotro.wallet.mine.activity.LoginActivity", next.getComponent().getClassName());
        assertEquals("app://www.router.example/home/creditCard", next.getStringExtra("url"));
    }

    @Test
    public void shareWithoutTheAppAndUnknownCallsAnswer400() throws Exception {
        String share = "{\"link\":\"https://example.com/s\",\"imgUrl\":\"\",\"title\":\"T\",\"desc\":\"D\"}";
        // With the sharing app absent, share fails with the same not-installed text the toast
        // uses, and an unknown callname gets not support.
        assertAnswer(call("share", share), 400, "", "没有安装对应的应用程序");
        assertAnswer(call("fly", "{}"), 400, "", "not support");
    }
}
