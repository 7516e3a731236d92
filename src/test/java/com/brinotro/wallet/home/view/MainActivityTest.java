/*
 * Checks MainActivity as reached from the launch screen: tab switching, the unread-message dot on
 * the profile tab, and the double back press that leaves the app. Each test resets the test server
 * and grants two permissions. It also marks the user as returning and logged out, so launchMain()
 * can run SplashActivity, take the screen it starts and build MainActivity from that intent.
 */
package com.brinotro.wallet.home.view;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.splash.SplashActivity;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.cache.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import q.rorbin.badgeview.QBadgeView;
import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ServerStandIn server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        server.setAdvert(null, null, null, 0);
        app = RuntimeEnvironment.getApplication();
        // Granted up front so any permission check during the launch finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // A returning user who is logged out: the session outlives a test in this process.
        CacheManager.getStore().store("isLearned4", "true");
        UserSession.getInstance().logout();
    }

    @Test
    public void tabsSwitchPages() {
        MainActivity main = launchMain();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager);
        // findLayout, mineLayout and homeLayout map to pages 1, 2 and 0, and the matching radio
        // button follows the page.
        main.findViewById(R.id.findLayout).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.radioButtonFind)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.radioButtonHome)).isChecked());
        main.findViewById(R.id.mineLayout).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.homeLayout).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.radioButtonHome)).isChecked());
    }

    @Test
    public void profileTabShowsDotWhileMessagesAreUnread() {
        String phone = "13800000001";
        UserSession.getInstance().setToken(server.login(phone));
        server.addMessage(phone, "通知", "内容");
        final MainActivity main = launchMain();
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // badgeOf looks among the radio button's siblings, and the poll waits until a
                // badge has been attached there.
                return badgeOf(main.findViewById(R.id.radioButtonProfile)) != null;
            }
        });
        assertEquals(View.VISIBLE, badgeOf(main.findViewById(R.id.radioButtonProfile)).getVisibility());
        // Lets layout settle after the badge was added, before the heights are compared.
        TestServer.idle(100);
        // The pages keep all the height above the tab bar, which is as high as a tab without the dot.
        View content = main.findViewById(android.R.id.content);
        assertEquals(content.getHeight() - main.findViewById(R.id.homeLayout).getHeight(),
                main.findViewById(R.id.viewpager).getHeight());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsLeave() {
        MainActivity main = launchMain();
        pressBack(main);
        assertEquals(main.getString(R.string.try_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // Timeline: the press at 0 ms shows the toast. After 2100 ms, past the two-second window,
        // the next press only shows the toast again. 1000 ms later the third press falls inside
        // the window and moves the task to back.
        TestServer.idle(2100);
        pressBack(main);
        assertFalse(shadowOf(main).isTaskMovedToBack());
        TestServer.idle(1000);
        pressBack(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    private static void pressBack(MainActivity main) {
        // Goes through onKeyDown with a back key-down event, which is where the test expects the
        // exit check to run.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static QBadgeView badgeOf(View target) {
        // Searches only the target's siblings and returns the first badge, or null when none is
        // attached. The parent is assumed to be a ViewGroup.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof QBadgeView) {
                return (QBadgeView) parent.getChildAt(i);
            }
        }
        return null;
    }

    /** Launches the launch screen, as a returning user, and opens the screen it hands on to. */
    private MainActivity launchMain() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        final Intent[] next = new Intent[1];
        // The array carries the polled intent out of the anonymous callback.
        // getNextStartedActivity takes the intent off the queue, so it is read only once here.
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Built from the launch screen's own intent, so MainActivity gets whatever the launch
        // screen put on it.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }
}
