/*
 * Opens each profile screen the way a user would, from MainActivity's profile tab, with the test
 * server holding a logged-in account for PHONE. It checks what each screen shows and what reaches
 * the server. openFromProfile() waits for the account's nickname before tapping a row, then builds
 * the target from the started intent with the main screen stopped. Each test then polls the
 * server's user record until the screen's request has landed.
 */
package com.brinotro.wallet.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.home.view.LoanActivity;
import com.brinotro.wallet.home.view.MainActivity;
import com.brinotro.wallet.mine.fragment.MineFragmentTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile's own screens (issue 10), each opened from the main screen's profile tab by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProfileScreensTest {
    private static final String PHONE = "13800000010";
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = TestServer.startLoggedIn(PHONE);
    }

    /** Opens the main screen's profile tab, waits for the account, taps a row and opens its screen. */
    private <T extends Activity> T openFromProfile(int row, Class<T> type) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View root = main.get().getWindow().getDecorView();
        root.findViewById(R.id.mineLayout).performClick();
        String nickName = server.user(PHONE).nickName;
        // Waits for the nickname so the account is loaded before the tap. While logged out, rows
        // such as user info open the login screen instead, as MineFragmentTest shows.
        TestServer.idleUntil(() -> MineFragmentTest.findText(root, nickName) != null);
        // Clears the activities started so far, so the next started intent is the one this tap
        // produced.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        root.findViewById(row).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The main screen is paused and stopped before the target is built, as when the user
        // leaves it.
        main.pause().stop();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists only once the adapter has data at that position and the list has laid it
        // out.
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void userInfoShowsProfileAndStoresNewNickname() {
        server.user(PHONE).nickName = "老用户";
        // The nickname and sex code are set on the server before the screen opens. Sex code 2 is
        // expected to show as the label asserted below.
        server.user(PHONE).sex = 2;
        UserInfoActivity info = openFromProfile(R.id.rl_mine_user_info, UserInfoActivity.class);
        TestServer.idleUntil(() -> "老用户".equals(text(info, R.id.tv_user_info_nickname)));
        assertEquals("女", text(info, R.id.tv_user_info_sex));
        assertEquals(PHONE, text(info, R.id.tv_user_info_phone));

        info.findViewById(R.id.rl_user_info_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field is found as the first EditText anywhere in the dialog's window.
        findEdit(dialog.getWindow().getDecorView()).setText("新昵称");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> "新昵称".equals(text(info, R.id.tv_user_info_nickname)));
        // The positive button both updates the label and stores the new name on the server.
        assertEquals("新昵称", server.user(PHONE).nickName);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void messageListShowsMessagesAndOpeningOneMarksItRead() {
        server.addMessage(PHONE, "旧消息", "第一条");
        server.addMessage(PHONE, "新消息", "第二条");
        // Two messages are added oldest first, and the list shows the newest at position 0.
        MessageListActivity messages = openFromProfile(R.id.fl_home_message, MessageListActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rv_message);
        View first = row(list, 0);
        assertEquals("新消息", ((TextView) first.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("旧消息", ((TextView) row(list, 1).findViewById(R.id.tv_message_title)).getText().toString());

        first.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Index 0 on the server is expected to be the message the first row showed, and only it is
        // marked read. The older one stays unread.
        JsonObject opened = server.user(PHONE).messages.get(0);
        TestServer.idleUntil(() -> opened.get("hasRead").getAsBoolean());
        assertTrue(!server.user(PHONE).messages.get(1).get("hasRead").getAsBoolean());
    }

    @Test
    public void browseHistoryListsProductOpenedInLoanMarket() {
        // LoanActivity is opened directly, before the profile, to create the browse record that
        // the records screen lists.
        LoanActivity loans = Robolectric.buildActivity(LoanActivity.class).setup().get();
        TestServer.idleUntil(() -> {
            Fragment f = loans.getSupportFragmentManager().findFragmentById(R.id.loan_container_fl);
            return f != null && f.getView() != null && f.getView().findViewById(R.id.rl_recommend_container) != null;
        });
        Fragment shown = loans.getSupportFragmentManager().findFragmentById(R.id.loan_container_fl);
        shown.getView().findViewById(R.id.rl_recommend_container).performClick();
        TestServer.idleUntil(() -> !server.user(PHONE).browse.isEmpty());

        ProductRecordsActivity records = openFromProfile(R.id.rl_mine_record, ProductRecordsActivity.class);
        View row = row((RecyclerView) records.findViewById(R.id.rv_records), 0);
        // The product tapped in the loan list becomes the first record. Tapping that record opens
        // the same page url as the loan list tap.
        assertEquals("闪电贷", ((TextView) row.findViewById(R.id.tv_record_name)).getText().toString());
        row.performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/h5/market/1", next.getStringExtra("url"));
    }

    @Test
    public void feedbackWithTypeTextAndPictureReachesServer() {
        FeedBackActivity feedback = openFromProfile(R.id.rl_mine_idea, FeedBackActivity.class);
        RecyclerView types = (RecyclerView) feedback.findViewById(R.id.recycler_text);
        TestServer.idleUntil(() -> types.getAdapter().getItemCount() == 3);
        feedback.findViewById(R.id.tv_desc_select).performClick();
        // Type row 1 fills the selector's label, and the same text is later sent as contact.
        row(types, 1).performClick();
        assertEquals("功能异常", text(feedback, R.id.tv_desc_select));
        ((EditText) feedback.findViewById(R.id.feedback)).setText("打不开页面");

        GridView pictures = (GridView) feedback.findViewById(R.id.gv_img);
        // Grid item 0 starts the picker for a result. The picked content uri is given a seven-byte
        // stream through the shadow content resolver, and the result is delivered as if the picker
        // had returned it.
        pictures.performItemClick(null, 0, 0);
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = {1, 2, 3, 4, 5, 6, 7};
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(bytes));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // With one picture chosen, the grid holds two items.
        assertEquals(2, pictures.getAdapter().getCount());

        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        TestServer.idleUntil(feedback::isFinishing);
        JsonObject sent = server.user(PHONE).feedback.get(0);
        // The server is expected to receive the type label as contact, the typed text as opinion,
        // and one file whose size is the seven bytes registered above.
        assertEquals("功能异常", sent.get("contact").getAsString());
        assertEquals("打不开页面", sent.get("opinion").getAsString());
        assertEquals(1, sent.getAsJsonArray("files").size());
        assertEquals(bytes.length, sent.getAsJsonArray("files").get(0).getAsJsonObject().get("size").getAsInt());
    }
}
