/*
 * Drives each screen the credit hub leads to, for a user logged in afresh in setUp, and checks
 * both the screens and what the server object stored for that user. Tests seed that user's record
 * (credit info, contact, carrier steps) before a screen loads and read the record back after a
 * tap. Most tests start with tapHubPayButton, which returns the intent the pay tap started, and
 * then build that screen with start. nextStarted lets a test wait for a screen that starts only
 * after a request answers. tearDown clears PayTask's paid setting, which one test turns on.
 */
package com.brinotro.wallet.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.base.core.RouteDispathActivity;
import com.google.gson.JsonObject;
import com.brinotro.wallet.test.TestActivity;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.model.SimplePay;
import com.zalleza.datamanager.network.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the credit hub hands on to (issue 12), each reached from the hub, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CreditFlowTest {
    /**
     * Phone of the logged-in user; the tests seed and read back the server's record under this
     * key.
     */
    private static final String PHONE = "13800000012";
    private ServerStandIn server;

    @Before
    public void setUp() {
        // A new logged-in session per test, so records seeded by one test do not carry into the
        // next.
        server = TestServer.startLoggedIn(PHONE);
    }

    @After
    public void tearDown() {
        // The paid setting is set through a static call, so it is reset here or later tests would
        // see every payment succeed.
        PayTask.setPaidForTests(false);
    }

    /** Opens /credit/loanCredit as the profile's credit row does, waits for its fragment and taps its pay button. */
    private static Intent tapHubPayButton(Class<? extends Fragment> fragmentType) {
        // Enters through the router activity with a deep link, the same way the profile's credit
        // row reaches the hub.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RouteDispathActivity.class)
                .setData(Uri.parse("app://www.router.example/credit/loanCredit"));
        // Setting up the router only records the start of the hub; the hub is then built by hand
        // from that recorded intent.
        Robolectric.buildActivity(RouteDispathActivity.class, link).setup();
        LoanOnlineActivity hub = Robolectric.buildActivity(LoanOnlineActivity.class, nextStarted()).setup().get();
        // Both checks are needed: the fragment is swapped in after the credit info arrives, and
        // its view can still be null right after it is added.
        TestServer.idleUntil(() -> fragmentType.isInstance(hub.getSupportFragmentManager().findFragmentById(R.id.fl_loan_container))
                && hub.getSupportFragmentManager().findFragmentById(R.id.fl_loan_container).getView() != null);
        // Extra idle time so the fragment finishes layout before the button's height is checked.
        TestServer.idle(200);
        View pay = hub.getSupportFragmentManager().findFragmentById(R.id.fl_loan_container).getView().findViewById(R.id.btn_pay);
        // isShown alone passes for a button of zero height; requiring a height means the tap hits
        // a button that is laid out.
        assertTrue("the pay button is shown", pay.isShown() && pay.getHeight() > 0);
        pay.performClick();
        // Returns null when the tap opens a dialog instead of a screen, which the unpaid-order
        // test relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Checking the class name first makes a wrong screen fail with a readable message rather
        // than inside setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private static Intent nextStarted() {
        // peek leaves the intent queued, so the get below returns the very intent the wait saw.
        TestServer.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void identityRefusesEmptyNameThenIsStoredAndOpensReturnedLink() {
        // This credit info makes the hub show the no-report fragment, whose pay button leads to
        // the identity form.
        server.setCreditInfo(PHONE, "1", 2);
        LoanOnlineApplyBaseActivity form = start(tapHubPayButton(LoanOnlineNOReportFragment.class), LoanOnlineApplyBaseActivity.class);
        // The first tap, with every field empty, must be refused with a toast and start nothing.
        form.findViewById(R.id.btn_zhima_grant).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        // The fields are found by position beside the button: children 0, 1 and 2 are taken as
        // name, phone and ID number, so reordering the layout breaks this test.
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.btn_zhima_grant).getParent();
        type(fields.getChildAt(0), "张三");
        type(fields.getChildAt(1), PHONE);
        type(fields.getChildAt(2), "11010519491231002X");
        form.findViewById(R.id.btn_zhima_grant).performClick();

        // Waiting for the next screen also means the server has answered, so the stored identity
        // can be read.
        Intent next = nextStarted();
        JsonObject identity = server.user(PHONE).identity;
        assertEquals("张三", identity.get("name").getAsString());
        assertEquals("11010519491231002X", identity.get("idNumber").getAsString());
        assertTrue(next.getStringExtra("url").contains("/h5/credit/sesame"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void contactsLoadAndChangeReachesServer() {
        // Seeds a contact whose relation is an object with name and id, the form the screen must
        // read back.
        JsonObject contact = new JsonObject();
        contact.addProperty("familyName", "王五");
        contact.addProperty("familyMobile", "13900000001");
        JsonObject relation = new JsonObject();
        relation.addProperty("name", "配偶");
        relation.addProperty("id", 2);
        contact.add("familyType", relation);
        server.user(PHONE).contact = contact;

        server.setCreditInfo(PHONE, "1", 6);
        // This credit info makes the hub show the base-report fragment, whose pay button opens the
        // contact screen.
        ContactActivity screen = start(tapHubPayButton(LoanOnlineBaseReportFragment.class), ContactActivity.class);
        ViewGroup list = (ViewGroup) screen.findViewById(R.id.submit_btn).getParent();
        EditText name = (EditText) list.getChildAt(1);
        // The contact loads asynchronously; the name field filling in marks that the load
        // finished.
        TestServer.idleUntil(() -> "王五".equals(name.getText().toString()));
        assertEquals("配偶", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());

        // Only the name changes; the asserts below check that the phone and relation id 2 survive
        // the round trip unchanged.
        name.setText("赵六");
        screen.findViewById(R.id.submit_btn).performClick();

        Intent next = nextStarted();
        JsonObject stored = server.user(PHONE).contact;
        assertEquals("赵六", stored.get("familyName").getAsString());
        assertEquals("13900000001", stored.get("familyMobile").getAsString());
        assertEquals(2, stored.getAsJsonObject("familyType").get("id").getAsInt());
        assertEquals(LoanOnlineApplyStandardManagerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void carrierCheckPassesSmsStepAndLoadingEndsWhenReportIsMade() {
        // Makes the carrier check ask for an SMS code after the first submit.
        server.setCarrierSteps("sms");
        server.setCreditInfo(PHONE, "1", 5);
        LoanOnlineApplyStandardManagerActivity check = start(tapHubPayButton(LoanOnlineBaseReportFragment.class),
                LoanOnlineApplyStandardManagerActivity.class);
        // The first child of clearLayout gets the first input; the second tap below submits the
        // SMS code.
        type(((ViewGroup) check.findViewById(R.id.clearLayout)).getChildAt(0), "654321");
        check.findViewById(R.id.mobile_auth).performClick();

        ViewGroup smsLayout = (ViewGroup) check.findViewById(R.id.getSms).getParent();
        // Waits for both the SMS field and the code the server issued, so the typed code matches
        // the server's.
        TestServer.idleUntil(() -> smsLayout.getVisibility() == View.VISIBLE && server.lastSmsCode(PHONE) != null);
        type(smsLayout.getChildAt(0), server.lastSmsCode(PHONE));
        check.findViewById(R.id.mobile_auth).performClick();

        Intent next = nextStarted();
        assertEquals(ReportLoadingActivity.class.getName(), next.getComponent().getClassName());
        // Building the loading screen starts its polling for the report.
        Robolectric.buildActivity(ReportLoadingActivity.class, next).setup();
        // Real-time bound of 10 s: each round moves the looper 1 s of virtual time for polls and
        // sleeps 10 ms of real time for network answers.
        long end = System.currentTimeMillis() + 10000;
        while (!"标准版报告生成成功".equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("report never made", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The report state read from the server shows the report was made, not only that the toast
        // appeared.
        assertEquals("1", server.user(PHONE).reportState);
        assertTrue("the carrier check closes behind the loading screen", check.isFinishing());
    }

    /** Issue 28: closing the loading screen while a status request is out ends the polling. */
    @Test
    public void closedLoadingScreenPollsNoMore() {
        // Built with no intent; resuming and idling sends the first status request.
        ActivityController<ReportLoadingActivity> loading = Robolectric.buildActivity(ReportLoadingActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed while that request is still out, which is the case under test.
        loading.pause().stop().destroy();
        // the request that was out answers that there is no report yet
        TestServer.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        // Six seconds of virtual time gives any scheduled poll the chance to fire; one more answer
        // would add a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestServer.idle(500);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void unpaidOrderIsCancelledAndPaidOrderOpensIdentityForm() {
        // With no order paid the pay tap opens a dialog, so no screen is started.
        assertNull(tapHubPayButton(LoanOnlineNOReportFragment.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap, with PayTask left unpaid, ends in the order being cancelled.
        dialog.findViewById(R.id.btn_repay_pay).performClick();
        TestServer.idleUntil(() -> "取消支付成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.user(PHONE).orders.get(0);
        assertEquals("simple", order.get("kind").getAsString());
        assertEquals("cancelled", order.get("status").getAsString());

        // Marks payment as made, so the same dialog's button now opens the identity form.
        PayTask.setPaidForTests(true);
        dialog.findViewById(R.id.btn_repay_pay).performClick();
        Intent next = nextStarted();
        assertEquals(LoanOnlineApplyBaseActivity.class.getName(), next.getComponent().getClassName());
        // The second tap places a second order, left pending.
        assertEquals("pending", server.user(PHONE).orders.get(1).get("status").getAsString());
    }

    @Test
    public void testScreenCancelsThePendingOrderThroughItsObservedModel() {
        // Places the order directly through the repository; the callback is empty because only the
        // server-side order matters.
        DataRepository.getInstance().getSimplePay(3, new ResultCallback<SimplePay>() {
            @Override
            public void onResponse(SimplePay result, boolean isCache) {
            }
        });
        // Waits until the server holds the order before the screen that cancels it is built.
        TestServer.idleUntil(() -> server.user(PHONE).orders.size() == 1);
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        screen.findViewById(R.id.cancel).performClick();
        TestServer.idleUntil(() -> "取消支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cancelled", server.user(PHONE).orders.get(0).get("status").getAsString());
    }
}
