/*
 * Drives LoanActivity against the test server through Robolectric and checks which product names
 * its list shows as the amount and term filters change. open() must run first, since it sets the
 * activity fields that choose() and awaitFragment() read. A choice goes through choose(), which
 * taps a filter row, clicks an option in the popup and waits for a new fragment in
 * loan_container_fl. names() then reads the product names out of that fragment's view tree.
 */
package com.brinotro.wallet.home.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.google.gson.JsonArray;
import com.zalleza.datamanager.api.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets every product row be laid out at once, so names() sees the whole list
 * without scrolling. The last test overrides it with a short screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LoanActivityTest {
    private static final String PHONE = "13800138000";
    private ServerStandIn server;
    /**
     * Both fields stay null until open() sets them. screen keeps the controller so a test can
     * pause and stop the activity.
     */
    private ActivityController<LoanActivity> screen;
    private LoanActivity activity;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        // The session singleton gets the application before logout. Logout leaves each test logged
        // out unless the test sets a token itself.
        UserSession.getInstance().init(RuntimeEnvironment.getApplication());
        UserSession.getInstance().logout();
    }

    private Fragment open() {
        screen = Robolectric.buildActivity(LoanActivity.class).setup();
        activity = screen.get();
        Fragment shown = awaitFragment(null);
        // the filter options were asked for before the list
        TestServer.idle(200);
        return shown;
    }

    private Fragment awaitFragment(final Fragment previous) {
        TestServer.idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.loan_container_fl);
            // A null previous accepts any fragment. Otherwise the poll waits for a different
            // instance, so each choice is expected to replace the fragment rather than update it.
            // A fragment whose view is not yet created does not count.
            return f != null && f != previous && f.getView() != null;
        });
        TestServer.idle(100);
        return activity.getSupportFragmentManager().findFragmentById(R.id.loan_container_fl);
    }

    /** Taps a filter row and picks an option of its dropdown; returns the fragment shown next. */
    private Fragment choose(int rowId, int option, Fragment previous) {
        activity.findViewById(rowId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.lv_pop);
        list.performItemClick(null, option, option);
        assertTrue(!popup.isShowing());
        return awaitFragment(previous);
    }

    private static List<String> names(View view) {
        // Collects depth-first in child order, so names come out in the order the rows sit in the
        // view tree. A name view is read and not descended into.
        List<String> out = new ArrayList<>();
        if (view.getId() == R.id.tv_recommend_name) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(names(group.getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void listsTheServersProducts() {
        Fragment shown = open();
        assertTrue(shown instanceof LoanProductFragment);
        assertEquals(Arrays.asList("闪电贷", "小金袋", "安心借", "月月盈", "大额通", "周转灵", "信用花", "青春贷"),
                names(shown.getView()));
    }

    @Test
    public void amountThenTermListsOnlyMatchingProducts() {
        // Amount option 1 cuts the eight products to five and puts that option's label on the
        // cb_loan box. Term option 3 then narrows those five to one, so the two filters combine
        // rather than replace each other.
        Fragment shown = choose(R.id.ll_loan_money, 1, open());
        assertEquals("2000元以下", ((CheckBox) activity.findViewById(R.id.cb_loan)).getText().toString());
        assertEquals(Arrays.asList("闪电贷", "小金袋", "周转灵", "信用花", "青春贷"), names(shown.getView()));

        shown = choose(R.id.ll_loan_time, 3, shown);
        assertTrue(shown instanceof LoanProductFragment);
        assertEquals(Arrays.asList("信用花"), names(shown.getView()));

        // 不限 on both rows brings back the whole list
        shown = choose(R.id.ll_loan_money, 0, choose(R.id.ll_loan_time, 0, shown));
        // The inner call resets the term first and the outer one the amount, each waiting for its
        // own new fragment. The count is back to the eight of listsTheServersProducts.
        assertEquals(8, names(shown.getView()).size());
    }

    @Test
    public void choiceMatchingNoneShowsTheRecommendedList() {
        // Amount option 4 with term option 1 matches no product. The activity therefore swaps in
        // the recommend fragment with three names and iv_recommend_rank shown.
        Fragment shown = choose(R.id.ll_loan_money, 4, open());
        shown = choose(R.id.ll_loan_time, 1, shown);
        assertTrue(shown instanceof LoanRecommendFragment);
        assertEquals(Arrays.asList("闪电贷", "小金袋", "周转灵"), names(shown.getView()));
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.iv_recommend_rank).getVisibility());
    }

    @Test
    public void loggedInTapRecordsTheBrowseAndOpensTheLink() {
        UserSession.getInstance().setToken(server.login(PHONE));
        Fragment shown = open();
        // The first row is the product with id 1. The tap records a browse on the server and
        // starts the browser with that product's page.
        shown.getView().findViewById(R.id.rl_recommend_container).performClick();

        final List<?> browse = server.user(PHONE).browse;
        TestServer.idleUntil(() -> !browse.isEmpty());
        assertEquals(1, server.user(PHONE).browse.get(0).get("id").getAsInt());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.brinotro.wallet.base.core.browser.BrowserActivity", next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/market/1", next.getStringExtra("url"));
    }

    /** Issue 28: a list that arrives after the user left is still put in place for the return. */
    @Test
    public void choiceLoadedAfterTheUserLeftIsShownOnReturn() {
        Fragment shown = open();
        // The option is picked by hand instead of through choose(), so the activity can be stopped
        // before its new fragment is waited for.
        activity.findViewById(R.id.ll_loan_money).performClick();
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop);
        options.performItemClick(null, 1, 1);
        screen.pause().stop();
        assertEquals(Arrays.asList("闪电贷", "小金袋", "周转灵", "信用花", "青春贷"), names(awaitFragment(shown).getView()));
    }

    /** Issue 28: a row first used by a product without keywords shows the keywords of the product it is reused for. */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void reusedRowsShowTheirProductsKeywords() {
        // Emptying keyArray on the first five server entries before open() leaves keywords only on
        // the last three products of the default order, the three named below.
        JsonArray markets = server.list("markets");
        for (int i = 0; i < 5; i++) {
            markets.get(i).getAsJsonObject().add("keyArray", new JsonArray());
        }
        // With the short screen, scrolling to the end makes the list reuse rows first bound to the
        // keyword-less products.
        RecyclerView list = (RecyclerView) open().getView();
        list.scrollBy(0, 10000);
        List<String> withKeywords = Arrays.asList("周转灵", "信用花", "青春贷");
        assertTrue(names(list).contains("青春贷"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without a product name are skipped. Only rows bound to a keyword product must
            // show the description container.
            if (!names(row).isEmpty() && withKeywords.contains(names(row).get(0))) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.ll_recommend_desc_container).getVisibility());
            }
        }
    }
}
