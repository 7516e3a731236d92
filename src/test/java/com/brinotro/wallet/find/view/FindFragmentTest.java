package com.brinotro.wallet.find.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.zalleza.datamanager.api.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerStandIn;

import static com.brinotro.wallet.TestServer.container;
import static com.brinotro.wallet.TestServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab (issue 8), on the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    private static final String PHONE = "13800000008";
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        UserSession.getInstance().setToken("");
    }

    /** Opens the main screen, taps the discover tab and returns its page once the tips are up. */
    private View openFind() {
        Activity main = Robolectric.buildActivity(mainClass()).setup().get();
        View decor = main.getWindow().getDecorView();
        decor.findViewById(R.id.findLayout).performClick();
        TestServer.idleUntil(() -> decor.findViewById(R.id.rv_find_gallery) != null
                && findText((View) decor.findViewById(R.id.rv_find_gallery).getParent(), "大额通") != null);
        return (View) decor.findViewById(R.id.rv_find_gallery).getParent();
    }

    private static Class<? extends Activity> mainClass() {
        try {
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
        assertEquals(2, ((ViewGroup) container(root, "大额通", R.id.rl_find_container)
                .findViewById(R.id.ll_find_desc_container)).getChildCount());
    }

    @Test
    public void tipTapRecordsTheActionAndOpensItsLink() {
        UserSession.getInstance().setToken(server.login(PHONE));
        View root = openFind();
        container(root, "周转灵", R.id.rl_find_container).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/core/browser", routeOf(next));
        assertTrue(next.getStringExtra("url").endsWith("/h5/market/6"));
        TestServer.idleUntil(() -> !server.user(PHONE).browse.isEmpty());
        assertEquals(6, server.user(PHONE).browse.get(0).get("id").getAsInt());
    }

    @Test
    public void loggedOutGalleryTapGoesToLogin() {
        View root = openFind();
        container(root, "小金袋", R.id.item_find_market_container).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/user/login", routeOf(next));
        assertTrue(next.getStringExtra("url").endsWith("/h5/market/2"));
        TestServer.idle(300);
        assertTrue(server.user(PHONE).browse.isEmpty());
    }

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
