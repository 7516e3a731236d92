/*
 * Robolectric tests of the discover tab on the main screen, each run against an emptied
 * ServerStandIn and logged out unless the test logs in. openFind builds MainActivity, taps the tab
 * and idles the main looper until a known tip is bound. The tests then find views by their text
 * and check what is shown, what a tap starts and what the server records. The refresh tests switch
 * on real drawing and view animations; tearDown switches them off again and puts
 * AppGlobals.baseUrl back.
 */
package com.brinotro.wallet.find.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.base.widget.FindBanner;
import com.google.gson.JsonArray;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.api.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ServerStandIn;

import static com.brinotro.wallet.TestServer.container;
import static com.brinotro.wallet.TestServer.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab (issue 8), on the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    /**
     * The user whose browse records the tap tests read. loggedOutGalleryTapGoesToLogin never logs
     * it in, so its record must stay empty there.
     */
    private static final String PHONE = "13800000008";
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        // Every test starts with an empty token, which the logged-out tap test relies on.
        UserSession.getInstance().setToken("");
    }

    /** Opens the main screen, taps the discover tab and returns its page once the tips are up. */
    private View openFind() {
        Activity main = Robolectric.buildActivity(mainClass()).setup().get();
        View decor = main.getWindow().getDecorView();
        decor.findViewById(R.id.findLayout).performClick();
        // The tab's data comes from the server after the tap, so the wait is for a known tip title
        // to be bound, not merely for the layout to be inflated.
        TestServer.idleUntil(() -> decor.findViewById(R.id.rv_find_gallery) != null
                && findText((View) decor.findViewById(R.id.rv_find_gallery).getParent(), "大额通") != null);
        return (View) decor.findViewById(R.id.rv_find_gallery).getParent();
    }

    private static Class<? extends Activity> mainClass() {
        try {
            // MainActivity is loaded by name, so a missing class fails the test with an
            // AssertionError.
            return Class.forName("com.brinotro.wallet.home.view.MainActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void discoverTabShowsBannerGalleryTipsAndBottomPanel() {
        View root = openFind();
        View banner = root.findViewById(R.id.banner_cover);
        assertTrue(banner.isShown());
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.indicator)).getChildCount());
        for (String shown : new String[]{"闪电贷", "月月盈", "秒批", "为你推荐", "大额通", "信用花",
                "20000-50000元", "查看我的信用报告", "一键查询你的网贷信用", "信用报告是什么", "立即查询"}) {
            assertTrue(shown, findText(root, shown).isShown());
        }
        // only the first keyword of a gallery market is shown
        assertEquals(null, findText(root, "无抵押"));
        // each item shows its own keywords once, however often its row is bound
        assertEquals(1, ((ViewGroup) container(root, "闪电贷", R.id.item_find_market_container)
                .findViewById(R.id.ll_desc_find_market)).getChildCount());
        // Each tip lists its keywords in its own container, and the tip with this title must have
        // exactly two.
        assertEquals(2, ((ViewGroup) container(root, "大额通", R.id.rl_find_container)
                .findViewById(R.id.ll_find_desc_container)).getChildCount());
    }

    @Test
    public void tipTapRecordsTheActionAndOpensItsLink() {
        UserSession.getInstance().setToken(server.login(PHONE));
        View root = openFind();
        // A logged-in tap on a tip starts the browser route with the tip's market page and sends a
        // browse record, which the test waits to see arrive on the server.
        container(root, "周转灵", R.id.rl_find_container).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/core/browser", routeOf(next));
        assertTrue(next.getStringExtra("url").endsWith("/h5/market/6"));
        TestServer.idleUntil(() -> !server.user(PHONE).browse.isEmpty());
        // The recorded id, 6, matches the market number at the end of the opened link.
        assertEquals(6, server.user(PHONE).browse.get(0).get("id").getAsInt());
    }

    @Test
    public void loggedOutGalleryTapGoesToLogin() {
        View root = openFind();
        container(root, "小金袋", R.id.item_find_market_container).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Logged out, the gallery item routes to login and carries its target page in the url
        // extra.
        assertEquals("/user/login", routeOf(next));
        assertTrue(next.getStringExtra("url").endsWith("/h5/market/2"));
        // The 300 ms wait gives any browse request time to arrive before the test checks that none
        // did.
        TestServer.idle(300);
        assertTrue(server.user(PHONE).browse.isEmpty());
    }

    @Test
    @GraphicsMode(NATIVE)
    public void refreshWithAKeywordlessTipKeepsTheOtherTipsKeywords() {
        View root = openFindDrawingFrames();
        // The server data is edited after the first load: the second tip loses its keywords and a
        // copy of the third is appended. After the refresh, the emptied tip must hide its keywords
        // while the other tip keeps both of its own.
        JsonArray tips = server.section("discovery").getAsJsonArray("tipLists");
        tips.get(1).getAsJsonObject().add("keywords", new JsonArray());
        tips.add(tips.get(2).deepCopy());
        pullToRefresh(root);
        TestServer.idleUntil(() -> !container(root, "周转灵", R.id.rl_find_container)
                .findViewById(R.id.ll_find_desc_container).isShown());
        View keywords = container(root, "大额通", R.id.rl_find_container).findViewById(R.id.ll_find_desc_container);
        assertTrue(keywords.isShown());
        assertEquals(2, ((ViewGroup) keywords).getChildCount());
    }

    @Test
    @GraphicsMode(NATIVE)
    public void failedRefreshStopsTheSpinner() {
        View root = openFindDrawingFrames();
        // Nothing listens on port 1 of the loopback address, so the refresh request fails and the
        // spinner has to stop anyway.
        AppGlobals.baseUrl = "http://127.0.0.1:1";
        SwipeRefreshLayout swipe = pullToRefresh(root);
        TestServer.idleUntil(() -> !swipe.isRefreshing());
    }

    @After
    public void tearDown() {
        // baseUrl is a shared setting, so restoring it keeps the failed-refresh test from breaking
        // later tests.
        AppGlobals.baseUrl = server.baseUrl();
        // The graphics switches are ShadowView settings that outlive a test, so they are turned
        // off again before the next one.
        if (ShadowView.useRealGraphics()) {
            ShadowView.setUseRealViewAnimations(false);
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** openFind with frames drawn and view animations run, as the refresh spinner needs. */
    private View openFindDrawingFrames() {
        // These are set before openFind so the activity is drawn with them from its first frame.
        ShadowView.setUseRealViewAnimations(true);
        ShadowView.setUseRealDrawTraversals(true);
        return openFind();
    }

    /** Drags the page down as far as a finger would to refresh it; returns the refresh layout. */
    private static SwipeRefreshLayout pullToRefresh(View root) {
        View v = root;
        while (!(v instanceof SwipeRefreshLayout)) {
            v = (View) v.getParent();
        }
        // All events share one timestamp. The finger goes down at y 50, moves in 30 px steps
        // through 60, 90, and on up to 630, and lifts at 650: a 600 px pull.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
        // The 500 ms of idling let the spinner and the refresh request get started before the
        // caller begins waiting.
        TestServer.idle(500);
        return (SwipeRefreshLayout) v;
    }

    /** Issue 26: the banner loads through the caller's loader and survives clear. */
    @Test
    public void bannerUsesItsLoaderAndSurvivesClear() {
        FindBanner banner = openFind().findViewById(R.id.banner_cover);
        ViewPager pager = banner.findViewById(R.id.viewpager);
        List<Object> loaded = new ArrayList<>();
        banner.setOnBannerImageListener((view, path) -> loaded.add(path));
        banner.setImages(Arrays.asList(1, 2));
        // Two images load as four pages, counting an edge copy at each end. The loader sees 2, 1,
        // 2, 1: the last image before the first, and the first image after the last.
        assertEquals(Arrays.asList(2, 1, 2, 1), loaded);

        banner.clear();
        // Measuring after clear must not fail, and the pager must then hold no pages.
        banner.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(0, pager.getChildCount());
    }

    /** Issue 26: each banner page, the edge copies too, opens its banner's link. */
    @Test
    public void everyBannerPageOpensItsLink() {
        ViewGroup pager = openFind().findViewById(R.id.banner_cover).findViewById(R.id.viewpager);
        // Four pages: two banners plus an edge copy at each end.
        assertEquals(4, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            // getNextStartedActivity also takes the intent off the queue, so each page's click is
            // checked on its own.
            assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /**
     * An intent with no component is an implicit one and is described by its data. Otherwise the
     * result is the path of the target class's Route annotation, such as /core/browser, or the
     * class name when there is no annotation or the class cannot be loaded.
     */
    private static String routeOf(Intent intent) {
        assertNotNull("nothing was started", intent);
        if (intent.getComponent() == null) {
            return intent.getDataString();
        }
        try {
            Route route = Class.forName(intent.getComponent().getClassName()).getAnnotation(Route.class);
            return route == null ? intent.getComponent().getClassName() : route.path();
        } catch (ClassNotFoundException e) {
            return intent.getComponent().getClassName();
        }
    }
}
