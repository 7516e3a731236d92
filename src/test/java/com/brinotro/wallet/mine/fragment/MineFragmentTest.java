/*
 * Checks the profile tab of MainActivity logged out and logged in: login by SMS code, a screen
 * that needs login returning after it, log-out from settings, and the about screen. openProfile()
 * builds the main screen and waits for a visible text. tapAndOpen() and open() take the next
 * started intent and build that activity, pausing main only when main started it. backToMain()
 * restarts main so the tab shows the new state. findText() is shared with ProfileScreensTest.
 */
package com.brinotro.wallet.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.mine.activity.AboutActivity;
import com.brinotro.wallet.mine.activity.LoginActivity;
import com.brinotro.wallet.mine.activity.ProductRecordsActivity;
import com.brinotro.wallet.mine.activity.SettingActivity;
import com.zalleza.datamanager.api.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab (issue 9): login, log-out and about, on the main screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final String PHONE = "13800000009";
    private ServerStandIn server;
    /**
     * Holds the controller of the main screen built by openProfile. open() compares against it,
     * and backToMain() restarts it.
     */
    private ActivityController<? extends Activity> main;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        // Every test starts logged out. The logged-in test sets its token and phone itself.
        UserSession.getInstance().logout();
    }

    /** Opens the main screen, taps the profile tab and waits until the account line shows. */
    private View openProfile(String shown) {
        main = Robolectric.buildActivity(mainClass()).setup();
        View root = main.get().getWindow().getDecorView();
        root.findViewById(R.id.mineLayout).performClick();
        // findText needs an exact match on a shown view, so this waits until the profile has bound
        // the expected account line.
        TestServer.idleUntil(() -> findText(root, shown) != null);
        return root;
    }

    private static Class<? extends Activity> mainClass() {
        try {
            // Loaded by name. A missing class fails the test as an AssertionError rather than a
            // checked exception.
            return Class.forName("com.brinotro.wallet.home.view.MainActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view of the main screen and opens the screen that it started, the main one paused. */
    private <T extends Activity> T tapAndOpen(Activity from, View view, Class<T> expected) {
        view.performClick();
        return open(from, expected);
    }

    private <T extends Activity> T open(Activity from, Class<T> expected) {
        // Takes the next intent from the application's started queue, so whichever screen was
        // started since the last read is the one checked.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Only the main screen is paused and stopped. When a later screen such as settings starts
        // another, main is already stopped.
        if (from == main.get()) {
            main.pause().stop();
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private void backToMain() {
        // Restarting and resuming the stopped main screen lets the profile tab rebind for the new
        // session.
        main.restart().resume();
    }

    private String logInWith(LoginActivity login, boolean rightCode) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        login.findViewById(R.id.tv_login_get_code).performClick();
        // The code is read from the server once it has been sent for PHONE.
        TestServer.idleUntil(() -> server.lastSmsCode(PHONE) != null);
        String code = server.lastSmsCode(PHONE);
        if (!rightCode) {
            // A wrong code is one of two fixed codes that differs from the real one: a real 000000
            // becomes 111111, and any other code becomes 000000.
            code = code.equals("000000") ? "111111" : "000000";
        }
        ((EditText) login.findViewById(R.id.et_login_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        return code;
    }

    @Test
    public void loggedOutUserInfoOpensLogin() {
        View root = openProfile("立即登录");
        tapAndOpen(main.get(), root.findViewById(R.id.rl_mine_user_info), LoginActivity.class);
    }

    @Test
    public void loginWithServersCodeShowsNickname() {
        View root = openProfile("立即登录");
        LoginActivity login = tapAndOpen(main.get(), root.findViewById(R.id.rl_mine_user_info), LoginActivity.class);
        logInWith(login, true);
        TestServer.idleUntil(login::isFinishing);
        assertTrue(UserSession.getInstance().isLoggedIn());
        // Login stores the phone in the session as well as the token.
        assertEquals(PHONE, UserSession.getInstance().getPhone());
        backToMain();
        String nickName = server.user(PHONE).nickName;
        TestServer.idleUntil(() -> findText(root, nickName) != null);
    }

    @Test
    public void wrongCodeStaysOnLoginWithServersMessage() {
        View root = openProfile("立即登录");
        LoginActivity login = tapAndOpen(main.get(), root.findViewById(R.id.rl_mine_user_info), LoginActivity.class);
        logInWith(login, false);
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void screenNeedingLoginReturnsToItselfAfterLogin() {
        View root = openProfile("立即登录");
        ProductRecordsActivity records = tapAndOpen(main.get(), root.findViewById(R.id.rl_mine_record), ProductRecordsActivity.class);
        // Opened while logged out, the records screen finishes at once and starts login.
        // open(records, ...) leaves main untouched.
        assertTrue(records.isFinishing());
        LoginActivity login = open(records, LoginActivity.class);
        logInWith(login, true);
        TestServer.idleUntil(login::isFinishing);
        // After login, LoginActivity starts the records screen again, and this time it stays open.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductRecordsActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(ProductRecordsActivity.class, back).setup().get().isFinishing());
    }

    @Test
    public void logoutFromSettingsShowsLoggedOut() {
        UserSession.getInstance().setToken(server.login(PHONE));
        UserSession.getInstance().setPhone(PHONE);
        View root = openProfile(server.user(PHONE).nickName);
        SettingActivity setting = tapAndOpen(main.get(), root.findViewById(R.id.rl_mine_setting), SettingActivity.class);
        setting.findViewById(R.id.btn_setting_logout).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // Logout leaves the session's phone as an empty string.
        assertEquals("", UserSession.getInstance().getPhone());
        backToMain();
        TestServer.idleUntil(() -> findText(root, "立即登录") != null);
    }

    @Test
    public void aboutShowsVersionName() {
        View root = openProfile("立即登录");
        SettingActivity setting = tapAndOpen(main.get(), root.findViewById(R.id.rl_mine_setting), SettingActivity.class);
        // Started from settings, so open() does not pause main a second time.
        AboutActivity about = tapAndOpen(setting, setting.findViewById(R.id.rl_setting_about), AboutActivity.class);
        assertNotNull(findText(about.getWindow().getDecorView(), "v1.0.0"));
    }

    public static TextView findText(View view, String text) {
        // Needs an exact text match on a shown view. isShown also requires every ancestor to be
        // visible, so hidden copies of the text are skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        // Depth-first in child order, and the first match wins.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
