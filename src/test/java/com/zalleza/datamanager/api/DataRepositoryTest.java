/*
 * Exercises DataRepository and ApiRequester against a local test server that TestServer starts,
 * capturing each asynchronous delivery in a Got callback and waiting with TestServer.idleUntil
 * until that callback is done. setUp resets the server, initialises the singleton repository with
 * the Robolectric application and logs the UserSession out, so every test begins signed out. logIn
 * skips the SMS exchange by taking a token directly from the server. The tests check the login
 * token and request headers, session loss on expiry, the error text for refused or failed replies,
 * GET parameter encoding, and cache-then-network delivery with request signatures.
 */
package com.zalleza.datamanager.api;

import com.brinotro.wallet.TestServer;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.model.FeedBackModel;
import com.zalleza.datamanager.model.HeadPortraitModel;
import com.zalleza.datamanager.model.HomePageModel;
import com.zalleza.datamanager.model.Login;
import com.zalleza.datamanager.model.MessageModel;
import com.zalleza.datamanager.model.MineData;
import com.zalleza.datamanager.model.MineInfoData;
import com.zalleza.datamanager.model.SmsData;
import com.zalleza.datamanager.model.StringResult;
import com.zalleza.datamanager.network.ApiRequester;
import com.zalleza.datamanager.network.RequestParams;
import com.zalleza.datamanager.network.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The data layer's jobs through DataRepository against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    /**
     * One number serves the SMS, login and profile calls, and server.user(PHONE) later reads back
     * the record those calls changed.
     */
    private static final String PHONE = "13800138000";
    private ServerStandIn server;
    private DataRepository repository;

    /** Collects what a callback is handed: replies (with their cache flag) and errors. */
    static class Got<T> extends ResultCallback<T> {
        /**
         * replies and cached grow together, so cached.get(i) says whether replies.get(i) came from
         * the cache; errors is separate so a test can assert the exact list of errors.
         */
        final List<T> replies = new ArrayList<>();
        final List<Boolean> cached = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onResponse(T result, boolean isCache) {
            replies.add(result);
            cached.add(isCache);
        }

        @Override
        public void onError(String err) {
            errors.add(err);
        }

        /**
         * This is true after the first delivery of either kind, so a cache-then-network call is
         * done after its cached reply and a test that needs the network reply must wait for a
         * second one.
         */
        boolean done() {
            return !replies.isEmpty() || !errors.isEmpty();
        }
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        repository = DataRepository.getInstance();
        repository.init(RuntimeEnvironment.getApplication());
        // Tests that expect a refusal or a fresh login rely on starting with no token.
        UserSession.getInstance().logout();
    }

    private void logIn() {
        UserSession.getInstance().setToken(server.login(PHONE));
    }

    @Test
    public void smsLoginStoresTokenThatLaterCallsCarry() {
        // Each Got is an anonymous subclass, so Java records its type argument in the subclass's
        // generic superclass, where it can be read at runtime.
        final Got<SmsData> sms = new Got<SmsData>() {};
        repository.sendSmsCode(PHONE, "1", sms);
        TestServer.idleUntil(sms::done);
        assertTrue(sms.errors.isEmpty());

        Got<Login> wrong = new Got<Login>() {};
        // This picks a code that cannot match the one sent: if the server sent "000000" the test
        // sends "111111", and otherwise it sends "000000".
        repository.login(PHONE, "", "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000", wrong);
        TestServer.idleUntil(wrong::done);
        assertEquals("验证码错误", wrong.errors.get(0));
        assertFalse(repository.isLoggedIn());

        final Got<Login> login = new Got<Login>() {};
        repository.login(PHONE, "", server.lastSmsCode(PHONE), login);
        TestServer.idleUntil(login::done);
        String token = login.replies.get(0).token;
        assertEquals(token, UserSession.getInstance().getToken());
        // A fresh requester builds its headers from the session token, so a token "abc" must
        // appear as token "abc" and Authorization "Bearer abc".
        HashMap<String, String> headers = new ApiRequester().buildHeaders();
        assertEquals(token, headers.get("token"));
        assertEquals("Bearer " + token, headers.get("Authorization"));

        final Got<MineInfoData> info = new Got<MineInfoData>() {};
        repository.loadMineInfo(false, info);
        TestServer.idleUntil(info::done);
        assertEquals(PHONE, info.replies.get(0).userTel);
    }

    @Test
    public void expiredTokenLogsOut() {
        logIn();
        // Once the server rejects the saved token, the repository is expected to report the expiry
        // message and also clear the login.
        server.expireTokens();
        final Got<MineData> mine = new Got<MineData>() {};
        repository.loadMineData(false, mine);
        TestServer.idleUntil(mine::done);
        assertEquals("登录已过期，请重新登录", mine.errors.get(0));
        assertFalse(repository.isLoggedIn());
    }

    @Test
    public void xcCallWithoutLoginIsRefusedBeforeSending() {
        Got<MessageModel> messages = new Got<MessageModel>() {};
        repository.getUserMessages(1, messages);
        // The error is read straight after the call, with no idling, so it must be delivered
        // synchronously before any request goes out; the idle that follows shows that no reply
        // arrives later.
        assertEquals("请先登录", messages.errors.get(0));
        TestServer.idle(200);
        assertTrue(messages.replies.isEmpty());
    }

    @Test
    public void emptyCodeGivesEmptyModelAndOtherCodesTheirMessage() {
        logIn();
        final Got<MessageModel> messages = new Got<MessageModel>() {};
        repository.getUserMessages(1, messages);
        TestServer.idleUntil(messages::done);
        assertTrue(messages.errors.isEmpty());
        // A reply whose code is empty is delivered as a non-null model, not as an error.
        assertNotNull(messages.replies.get(0));

        final Got<SmsData> sms = new Got<SmsData>() {};
        // A five-digit number must come back only as the error text for its reply code, with no
        // model.
        repository.sendSmsCode("12345", "1", sms);
        TestServer.idleUntil(sms::done);
        assertEquals("请输入正确的手机号", sms.errors.get(0));
        assertTrue(sms.replies.isEmpty());
    }

    /** Issue 27: profile updates made after a logout and a new login, before the profile is loaded. */
    @Test
    public void profileUpdatesBeforeTheProfileIsLoadedReachTheCaller() throws Exception {
        // Logging out and then logging in again leaves the profile unloaded before the two updates
        // are sent.
        repository.logout();
        logIn();
        final Got<StringResult> name = new Got<StringResult>() {};
        repository.updateUser(1, "小明", name);
        TestServer.idleUntil(name::done);
        assertEquals("修改成功", name.replies.get(0).result);

        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        final Got<HeadPortraitModel> icon = new Got<HeadPortraitModel>() {};
        repository.uploadHeadPortrait(picture.getAbsolutePath(), icon);
        TestServer.idleUntil(icon::done);
        assertTrue(icon.errors.isEmpty());
        assertTrue(server.user(PHONE).iconUrl.endsWith(picture.getName()));
    }

    /** Issue 27: a reply that is not the envelope (a web page) gives one error, by POST and by GET. */
    @Test
    public void replyThatIsNotTheEnvelopeGivesOneError() {
        // Under this path the server answers with a page instead of the JSON envelope; POST and
        // GET are expected to report different texts, and each must report exactly once.
        AppGlobals.baseUrl = server.baseUrl() + "/h5";
        final Got<FeedBackModel> post = new Got<FeedBackModel>() {};
        repository.getFeedbackTypes(post);
        ApiRequester requester = new ApiRequester();
        final Got<FeedBackModel> get = new Got<FeedBackModel>() {};
        requester.get(requester.createDefaultParams().setPath(ApiPaths.FEEDBACK_TYPES), get);
        TestServer.idleUntil(() -> post.done() && get.done());
        // This extra wait, after both calls are done, gives a second error time to arrive before
        // the lists are compared.
        TestServer.idle(200);
        assertEquals(Arrays.asList("服务器开小差了,请稍后重试"), post.errors);
        assertEquals(Arrays.asList("数据异常,请稍后重试"), get.errors);
        assertTrue(post.replies.isEmpty() && get.replies.isEmpty());
    }

    /** Issue 27: a GET sends a value with spaces and an ampersand whole. */
    @Test
    public void getSendsParamValuesWhole() {
        logIn();
        ApiRequester requester = new ApiRequester();
        final Got<StringResult> got = new Got<StringResult>() {};
        // An unencoded space or & would break the value, since & separates query parameters; the
        // nickname must arrive as the whole string.
        requester.get(requester.createDefaultParams().setPath(ApiPaths.UPDATE_USER)
                .putParam("type", 1).putParam("value", "Tom & Jerry"), got);
        TestServer.idleUntil(got::done);
        assertEquals("Tom & Jerry", server.user(PHONE).nickName);
    }

    @Test
    public void cachedReplyComesFirstAndSignatureIgnoresTimestamp() {
        final Got<HomePageModel> first = new Got<HomePageModel>() {};
        repository.loadHomePage(false, first);
        TestServer.idleUntil(first::done);
        // The first load has nothing cached, so its only reply comes from the network.
        assertEquals(false, first.cached.get(0));
        String oldName = first.replies.get(0).banner.get(0).name;

        // Renaming the first banner on the server makes the network reply differ from the cached
        // one.
        server.section("home").getAsJsonArray("banner").get(0).getAsJsonObject().addProperty("name", "换新");
        final Got<HomePageModel> second = new Got<HomePageModel>() {};
        repository.loadHomePage(false, second);
        // This is checked without idling: the cached copy, still holding the old name, is
        // delivered synchronously before any network reply.
        assertEquals(true, second.cached.get(0));
        assertEquals(oldName, second.replies.get(0).banner.get(0).name);
        // The second delivery is the network reply carrying the new name.
        TestServer.idleUntil(() -> second.replies.size() == 2);
        assertEquals(false, second.cached.get(1));
        assertEquals("换新", second.replies.get(1).banner.get(0).name);

        RequestParams a = new RequestParams().setBaseUrl("http://h").setPath("/p").putParam("auth_timestamp", "1");
        RequestParams b = new RequestParams().setBaseUrl("http://h").setPath("/p").putParam("auth_timestamp", "2");
        // Parameters that differ only in auth_timestamp give the same signature, while an added
        // pageNum gives a different one.
        assertEquals(a.buildSignature(), b.buildSignature());
        assertNotEquals(a.buildSignature(), b.putParam("pageNum", 2).buildSignature());
    }
}
