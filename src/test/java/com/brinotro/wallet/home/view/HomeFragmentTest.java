/*
 * Tests the home tab on the main screen against the server object, starting each test with a
 * cleared session token; tests that need a user set a token from server.login. openHome builds
 * MainActivity and waits for the ranking section's title, which marks the sections as loaded. Taps
 * are checked through routeOf, which names the started screen by its router path, and row, which
 * finds the clickable container around a product's text. Other tests cover the one-time popup, the
 * credit-card page, a refresh whose request fails, and the fling state the home page reports after
 * a release.
 */
package com.brinotro.wallet.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.base.widget.Banner;
import com.brinotro.wallet.base.widget.ObservableNestScrollview;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.api.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.ServerStandIn;

import static com.brinotro.wallet.TestServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (issue 6), on the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Phone whose server record holds browse records and popup state.
     */
    private static final String PHONE = "13800000006";
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Clears records left by earlier tests, since the started server may be shared.
        server.reset();
        // Tests that need a session replace this token with one from server.login.
        UserSession.getInstance().setToken("");
    }

    /** Opens the main screen and waits until the home sections are up. */
    protected Activity openHome() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ranking title appears only after the home sections have loaded, so later lookups
        // find them.
        TestServer.idleUntil(() -> findText(main.getWindow().getDecorView(), "申请排行榜") != null);
        return main;
    }

    @Test
    public void homeTabShowsBannerTilesAndEachSection() {
        View root = openHome().getWindow().getDecorView();
        Banner cover = (Banner) root.findViewById(R.id.banner_cover);
        assertTrue(cover.isShown());
        for (String tile : new String[]{"贷款大全", "信用报告", "信用卡", "客服中心"}) {
            assertTrue(tile, findText(root, tile).isShown());
        }
        assertTrue(findText(root, "热门").isShown());
        for (String shown : new String[]{"申请排行榜", "闪电贷", "为你推荐", "周转灵", "热门信用卡", "白金卡", "查看更多"}) {
            assertTrue(shown, findText(root, shown).isShown());
        }
        // The ranked product's row must show its rank icon.
        View rankRow = row(root, "闪电贷");
        assertTrue(rankRow.findViewById(R.id.iv_rank).isShown());
        // module 3, the image banner, is the last section
        ViewGroup sections = (ViewGroup) root.findViewById(R.id.ll_home_page_container);
        // Four sections, the image banner last; a change to the module order breaks these two
        // asserts.
        assertEquals(4, sections.getChildCount());
        assertNotNull(sections.getChildAt(3).findViewById(R.id.banner_cover));
    }

    @Test
    public void loggedOutProductTapGoesToLogin() {
        Activity main = openHome();
        row(main.getWindow().getDecorView(), "闪电贷").performClick();
        // Read at once with no wait, so the tap must start the login screen straight away.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/user/login", routeOf(next));
        // The product link goes along to the login screen.
        assertTrue(next.getStringExtra("url").endsWith("/h5/market/1"));
        // Idles a while, then checks a logged-out tap sent no browse record.
        TestServer.idle(300);
        assertTrue(server.user(PHONE).browse.isEmpty());
    }

    @Test
    public void loggedInProductTapRecordsTheBrowseAndOpensTheLink() {
        UserSession.getInstance().setToken(server.login(PHONE));
        Activity main = openHome();
        row(main.getWindow().getDecorView(), "白金卡").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/core/browser", routeOf(next));
        assertTrue(next.getStringExtra("url").endsWith("/h5/card/101"));
        // The browse record is sent after the screen starts, so the test waits for it.
        TestServer.idleUntil(() -> !server.user(PHONE).browse.isEmpty());
        // The recorded id matches the card link's id, 101.
        assertEquals(101, server.user(PHONE).browse.get(0).get("id").getAsInt());
    }

    @Test
    public void loggedInUserSeesThePopupOnceAndTheServerMarksItRead() {
        UserSession.getInstance().setToken(server.login(PHONE));
        openHome();
        // The server marks the popup read once it was shown, so this wait also covers the request.
        TestServer.idleUntil(() -> server.user(PHONE).popupRead);
        List<Dialog> shown = shownWithText("新人福利");
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).isShowing());

        // a second visit finds the popup read and shows nothing new
        openHome();
        TestServer.idle(500);
        // Shown dialogs add up over the test, so a count still at one means the second visit
        // showed none.
        assertEquals(1, shownWithText("新人福利").size());
    }

    /** Issue 14: the menu's credit-card tile opens /home/creditCard with each module and its cards. */
    @Test
    public void creditCardTileOpensTheCardPageAndALoggedOutCardTapGoesToLogin() {
        Activity main = openHome();
        main.getWindow().getDecorView().findViewById(R.id.rl_card).performClick();
        // The tile starts the card page at once; the page is then built from that intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/home/creditCard", routeOf(next));
        Activity cards = Robolectric.buildActivity(CreditCardActivity.class, next).setup().get();
        View root = cards.getWindow().getDecorView();
        // 新户专享 is among the last titles to load, so the wait covers every module.
        TestServer.idleUntil(() -> findText(root, "新户专享") != null);
        for (String shown : new String[]{"精选信用卡", "白金卡", "金卡", "青春卡", "新户专享", "商务卡", "联名卡", "旅行卡"}) {
            assertTrue(shown, findText(root, shown).isShown());
        }

        // A card tap while logged out goes to login, carrying the card's link, id 104.
        row(root, "商务卡").performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/user/login", routeOf(login));
        assertTrue(login.getStringExtra("url").endsWith("/h5/card/104"));
    }

    /** Issue 28: a pull to refresh whose request fails stops the spinner. */
    @Test
    public void pullToRefreshWithoutNetworkStopsTheSpinner() throws Exception {
        Activity main = openHome();
        // Changed after the home page has loaded, so only the refresh request uses this base URL.
        AppGlobals.baseUrl = "http://127.0.0.1:1";
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // The pull: the host draws no frames to end the spinner's drop-in, so its listener is called here.
        swipe.setRefreshing(true);
        // The listener is a private field of SwipeRefreshLayout, read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The timeout toast marks the failed request.
        TestServer.idleUntil(() -> "网络超时，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner must be stopped by the failure path, not left running.
        assertFalse(swipe.isRefreshing());
    }

    /** Issue 26: after a release the home page reports a fling until its offset stops changing. */
    @Test
    public void homePageReportsFlingUntilItStops() {
        ObservableNestScrollview page = openHome().findViewById(R.id.home_page_sv);
        List<ObservableNestScrollview.ScrollState> states = new ArrayList<>();
        // Every state the page reports is collected; only the latest is checked.
        page.setScrollViewListener(states::add);
        long t = android.os.SystemClock.uptimeMillis();
        // A synthetic release with no preceding touch-down, enough to start the fling check.
        page.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 300, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Moves the offset once after the release, so the first check sees it still changing.
        page.scrollTo(0, 100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        assertEquals(100, page.getScrollY());
        // After 50 ms with the offset just changed, the page still reports a fling.
        assertEquals(ObservableNestScrollview.ScrollState.FLING, states.get(states.size() - 1));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // After another 50 ms with no change, the page reports idle.
        assertEquals(ObservableNestScrollview.ScrollState.IDLE, states.get(states.size() - 1));
    }

    private static List<Dialog> shownWithText(String text) {
        List<Dialog> found = new ArrayList<>();
        // Robolectric keeps every dialog shown in the test, including ones since closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (findText(d.getWindow().getDecorView(), text) != null) {
                found.add(d);
            }
        }
        return found;
    }

    static String routeOf(Intent intent) {
        // Fails with a clear message when the tap started nothing.
        assertNotNull("nothing was started", intent);
        try {
            // Uses the @Route path of the started class when it has one, otherwise the class name.
            Route route = Class.forName(intent.getComponent().getClassName()).getAnnotation(Route.class);
            return route == null ? intent.getComponent().getClassName() : route.path();
        } catch (ClassNotFoundException e) {
            // A component naming a class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** The clickable row (id container) that holds the product named text. */
    protected static View row(View root, String text) {
        // Finds the container with id container around the given text.
        return TestServer.container(root, text, R.id.container);
    }
}
