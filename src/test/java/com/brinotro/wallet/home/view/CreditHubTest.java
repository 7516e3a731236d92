/*
 * Tests the credit hub reached from the profile tab's credit row, for a user logged in afresh in
 * each test, against the server object. Each test first seeds the user's credit info, which
 * decides the fragment openHub waits for and returns. viewReport follows 立即查看 to the report viewer
 * and checks group titles and the sesame score against the same report section the server serves,
 * so the expected values come from the server data. shows searches a view tree for visible text.
 * Two tests only draw chart widgets fed short or empty data; these pass when nothing throws.
 */
package com.brinotro.wallet.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.mine.fragment.MineFragmentTest;
import com.google.gson.JsonArray;
import com.zalleza.widget.BarChartView;
import com.zalleza.widget.DynamicWave;
import com.zalleza.widget.LineView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The credit hub (issue 11), opened from the profile's credit row as a logged-in user, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CreditHubTest {
    /**
     * Phone of the logged-in user; the server's record for it is read for nickname, credit info
     * and grant state.
     */
    private static final String PHONE = "13800000011";
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = TestServer.startLoggedIn(PHONE);
    }

    private static Intent next() {
        // peek leaves the intent queued, so the get below returns the one the wait saw.
        TestServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the credit row of the main screen's profile tab, as a logged-in user, and waits for the hub's fragment. */
    private <F extends Fragment> F openHub(Class<F> fragmentType) {
        // The decor view is kept so the profile tab's views can be searched after the tab switch.
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        root.findViewById(R.id.mineLayout).performClick();
        // The nickname appears only once the profile has loaded from the server, so the credit row
        // is not tapped too early.
        TestServer.idleUntil(() -> MineFragmentTest.findText(root, server.user(PHONE).nickName) != null);
        root.findViewById(R.id.rl_mine_credit).performClick();
        Intent intent = next();
        assertEquals(LoanOnlineActivity.class.getName(), intent.getComponent().getClassName());
        LoanOnlineActivity hub = Robolectric.buildActivity(LoanOnlineActivity.class, intent).setup().get();
        // Waits for both the expected fragment type and its view, since the fragment is added
        // after the credit info arrives.
        TestServer.idleUntil(() -> fragmentType.isInstance(hub.getSupportFragmentManager().findFragmentById(R.id.fl_loan_container))
                && hub.getSupportFragmentManager().findFragmentById(R.id.fl_loan_container).getView() != null);
        // Extra idle so the fragment's views finish layout before tests check heights.
        TestServer.idle(200);
        // cast fails at once if another fragment was left in the container.
        return fragmentType.cast(hub.getSupportFragmentManager().findFragmentById(R.id.fl_loan_container));
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // A matching text that is hidden returns false here, so the parent's loop goes on
        // searching other children.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        // Depth-first over children; true on the first shown match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps 立即查看 and opens the report viewer it starts, waiting until the report's groups show. */
    private Activity viewReport(View fragmentView, String flag, String... groups) {
        // The button must read 立即查看 before it is tapped; other fragment states may show other text
        // there.
        assertEquals("立即查看", text(fragmentView, R.id.btn_query));
        View query = fragmentView.findViewById(R.id.btn_query);
        assertTrue("立即查看 is shown", query.isShown() && query.getHeight() > 0);
        query.performClick();
        Intent intent = next();
        assertEquals(CreditReportActivity.class.getName(), intent.getComponent().getClassName());
        // The flag extra picks which report the viewer shows; the score check below depends on it.
        assertEquals(flag, intent.getStringExtra("flag"));
        Activity viewer = Robolectric.buildActivity(CreditReportActivity.class, intent).setup().get();
        ExpandableListView list = viewer.findViewById(R.id.elv_report);
        // Waits until the adapter holds exactly as many groups as were passed in, then checks each
        // title is visible.
        TestServer.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == groups.length);
        TestServer.idle(100);
        View root = viewer.getWindow().getDecorView();
        for (String group : groups) {
            assertTrue(group, shows(root, group));
        }
        // Expanding the first group shows the sesame score.
        list.expandGroup(0);
        TestServer.idle(100);
        // Flag jc reads the basic report section; any other flag reads the standard one.
        assertTrue(shows(root, server.section(flag.equals("jc") ? "basicReport" : "standardReport")
                .getAsJsonObject("zhiMa").get("sesameScore").getAsString()));
        return viewer;
    }

    @Test
    public void noReportShowsTheServersPrice() {
        // No credit info gives the no-report fragment.
        server.setCreditInfo(PHONE, null, 0);
        View view = openHub(LoanOnlineNOReportFragment.class).getView();
        // The expected price is read from the server's prices section, so the button text is
        // checked against served data.
        String price = server.section("prices").get("simpleAmt").getAsString();
        assertEquals("¥" + price + " 打赏查询", text(view, R.id.btn_pay));
        assertEquals(View.GONE, view.findViewById(R.id.tv_tips).getVisibility());
    }

    @Test
    public void basicReportShowsTheBasicReportsGroups() {
        server.setCreditInfo(PHONE, "1", 3);
        View view = openHub(LoanOnlineBaseReportFragment.class).getView();
        // Flag jc with the four groups of the basic report.
        viewReport(view, "jc", "芝麻信用", "身份欺诈", "网贷黑名单", "多头借贷");
    }

    @Test
    public void standardReportShowsTheStandardReportsGroups() {
        server.setCreditInfo(PHONE, "2", 3);
        View view = openHub(LoanOnlineStandardReportFragment.class).getView();
        // The standard report adds the contact groups and a grant button in the viewer.
        View grant = viewReport(view, "bz", "芝麻信用", "身份欺诈", "网贷黑名单", "多头借贷", "通讯录分析", "常用联系人").findViewById(R.id.btn_confirm_grand);
        assertTrue("the viewer's grant button is shown", grant.isShown() && grant.getHeight() > 0);
    }

    /** Issue 27: the contact chart of a report with no call records draws, empty. */
    @Test
    public void contactChartWithNoCallRecordsDraws() {
        server.setCreditInfo(PHONE, "2", 3);
        // Empties the call records inside the server's standard report before the hub loads it.
        server.section("standardReport").getAsJsonObject("contact").add("contactList", new JsonArray());
        View view = openHub(LoanOnlineStandardReportFragment.class).getView();
        Activity viewer = viewReport(view, "bz", "芝麻信用", "身份欺诈", "网贷黑名单", "多头借贷", "通讯录分析", "常用联系人");
        ExpandableListView list = viewer.findViewById(R.id.elv_report);
        // Group 5 is the sixth title passed in, 常用联系人, which holds the chart.
        list.expandGroup(5);
        list.setSelectedGroup(5);
        TestServer.idle(100);
        // The tap switches the open group to the chart view.
        viewer.findViewById(R.id.tv_apply_aver).performClick();
        TestServer.idle(100);
        View chart = viewer.findViewById(R.id.chart1);
        assertTrue("通话分布 shows the chart", chart.isShown() && chart.getHeight() > 0);
        // Draws into a bitmap the size of the chart; the test passes if drawing empty data throws
        // nothing.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Issue 27, widgets no screen feeds so: bars with fewer count values than ticks, a line with an empty series, a wave made narrower. */
    @Test
    public void chartsTakeShortDataAndWaveANarrowerSize() {
        Context app = RuntimeEnvironment.getApplication();
        final List<String> texts = new ArrayList<>();
        // Records each drawText string instead of drawing, so the axis labels can be checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        BarChartView bars = new BarChartView(app);
        // Each list holds one value, fewer than the ticks the chart draws.
        bars.setData(new ArrayList<>(Arrays.asList(3.0)), new ArrayList<>(Arrays.asList("主叫")),
                new ArrayList<>(Arrays.asList(8.0)), new ArrayList<>(Arrays.asList(4.0)), new ArrayList<>(Arrays.asList(2.0)));
        bars.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bars.layout(0, 0, 300, 200);
        bars.draw(canvas);
        // Four tick labels must still be drawn, each with two trailing spaces as the widget
        // formats them.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2.0  ", "4.0  ", "6.0  ", "8.0  ")));

        // The fourth list is empty; passing means setData copes with an empty series.
        new LineView(app).setData(new ArrayList<>(Arrays.asList(3.0)), new ArrayList<>(Arrays.asList("主叫")),
                new ArrayList<>(Arrays.asList(8.0)), new ArrayList<Double>(), new ArrayList<>(Arrays.asList(2.0)));

        DynamicWave wave = new DynamicWave(app, null);
        wave.layout(0, 0, 300, 100);
        // Several draws at full width before the wave is narrowed.
        for (int i = 0; i < 10; i++) {
            wave.draw(canvas);
        }
        // Narrowing the layout after those draws is the case checked; the last draw must not
        // throw.
        wave.layout(0, 0, 20, 100);
        wave.draw(canvas);
    }

    @Test
    public void grantingIsStoredOnTheServerAndShown() {
        server.setCreditInfo(PHONE, "2", 3);
        View view = openHub(LoanOnlineStandardReportFragment.class).getView();
        // Before granting, the bottom bar with the grant button is shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_view).getVisibility());
        View grant = view.findViewById(R.id.btn_grand);
        assertTrue("the grant button is shown", grant.isShown() && grant.getHeight() > 0);
        grant.performClick();
        // The toast marks the server's answer, after which both the stored flag and the screen are
        // checked.
        TestServer.idleUntil(() -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.user(PHONE).granted);
        assertEquals(View.GONE, view.findViewById(R.id.bottom_view).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_tips).getVisibility());
        // The button is hidden and the granted text is shown in its place.
        assertTrue("grant controls gone, granted text shown", !grant.isShown() && shows(view, "已授权将信息推介给三方机构"));
    }
}
