/*
 * Runs SplashActivity from its launcher intent against the test server and checks where it hands
 * on: the guide on a fresh install, or the main screen for a returning user. It also covers the
 * skippable advert countdown and the update dialog's decline, download and failed-download paths.
 * Each test starts with no advert and the app's own version code, so no update is offered unless a
 * test raises it. getNextStartedActivity removes the intent it returns, so each started screen is
 * read once.
 */
package com.brinotro.wallet.splash;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinotro.wallet.R;
import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.home.view.MainActivity;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.cache.CacheManager;
import com.zalleza.widget.ImageIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ServerStandIn server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.start();
        server.reset();
        server.setAdvert(null, null, null, 0);
        server.setVersion(AppGlobals.versionCode, "1.0.0", false);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // A fresh install: the store outlives a test in this process.
        CacheManager.getStore().clear("isLearned4");
    }

    @Test
    public void firstLaunchShowsGuideOnceThenMain() throws Exception {
        launch();
        Intent next = nextScreen();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        Button button = (Button) guide.findViewById(R.id.guide_indicate_btn);
        ((ImageIndicatorView) guide.findViewById(R.id.guide_indicate_view)).getViewPager().setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The second launch in the same process goes straight to the main screen, because the
        // guide's finish has been remembered.
        launch();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** Issue 27: the guide's indicator refreshed after a page is added shows one dot per page. */
    @Test
    public void guideIndicatorRefreshedAfterAddingAPageShowsOneDotPerPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ImageIndicatorView indicator = (ImageIndicatorView) guide.findViewById(R.id.guide_indicate_view);
        indicator.addPage(new View(guide));
        indicator.refreshIndicators();
        // Three pages plus the added one give four dots.
        assertEquals(4, ((ViewGroup) indicator.findViewById(R.id.indicater_layout)).getChildCount());
    }

    @Test
    public void advertCountsDownAndSkipReachesMain() throws Exception {
        server.setAdvert("ad", server.baseUrl() + "/img/ad.png", null, 3);
        // Marks a returning user, so the skip leads to the main screen rather than the guide.
        CacheManager.getStore().store("isLearned4", "true");
        final SplashActivity splash = launch().get();
        final Button skip = (Button) splash.findViewById(R.id.ok);
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return skip.getVisibility() == View.VISIBLE;
            }
        });
        // Worked timing: the three-second advert first shows 3 in the label, and 1200 ms of looper
        // time later it shows 2. peek leaves the queue as it is and finds nothing started yet.
        assertEquals("3秒跳过", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("2秒跳过", skip.getText().toString());
        assertNull(shadowOf(app).peekNextStartedActivity());

        skip.performClick();
        // After the skip, one second of looper time is enough for MainActivity to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resumingAgainKeepsOneCountdown() throws Exception {
        server.setAdvert("ad", server.baseUrl() + "/img/ad.png", null, 3);
        ActivityController<SplashActivity> controller = launch();
        Button skip = visibleSkip(controller.get());
        // A pause and resume must not start a second countdown. The label is still expected to
        // show 2, one step down from 3, after the waits below.
        controller.pause().resume();
        TestServer.idle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("2秒跳过", skip.getText().toString());
    }

    @Test
    public void doubleSkipOpensMainOnceAndBackLeavesForGood() throws Exception {
        server.setAdvert("ad", server.baseUrl() + "/img/ad.png", null, 3);
        CacheManager.getStore().store("isLearned4", "true");
        Button skip = visibleSkip(launch().get());
        skip.performClick();
        // The second click must not start the main screen again. After 2000 ms exactly one
        // MainActivity intent is queued, and the next read is null.
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        SplashActivity splash = launch().get();
        visibleSkip(splash);
        // Back during the countdown ends the launch. 6000 ms is well past the three seconds, and
        // still nothing is started.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void decliningForcedUpdateClosesTheApp() throws Exception {
        // A higher version code marked forced brings up the update dialog before any screen is
        // started.
        server.setVersion(AppGlobals.versionCode + 1, "2.0.0", true);
        SplashActivity splash = launch().get();
        AlertDialog dialog = updateDialog();
        // Declining finishes the splash, and two more seconds start no screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void downloadingForcedUpdateFetchesFileAndAsksToInstall() throws Exception {
        // Accepting the forced update downloads the package and asks for it to be installed with
        // an ACTION_VIEW intent for the package archive type.
        server.setVersion(AppGlobals.versionCode + 1, "2.0.0", true);
        launch();
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] install = new Intent[1];
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                install[0] = shadowOf(app).getNextStartedActivity();
                return install[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is the server's file for the offered version, read through the FileProvider.
        ZipInputStream apk = new ZipInputStream(app.getContentResolver().openInputStream(install[0].getData()));
        assertEquals("version.txt", apk.getNextEntry().getName());
        // The first zip entry is version.txt, and its first line is the offered version name.
        assertEquals("2.0.0", new BufferedReader(new InputStreamReader(apk, "UTF-8")).readLine());
        apk.close();
    }

    /** Issue 26: a failed update download closes its dialog, says so, and the app goes on. */
    @Test
    public void failedUpdateDownloadSaysSoAndGoesOn() throws Exception {
        server.setVersion(AppGlobals.versionCode + 1, "2.0.0", false);
        // The package address is changed so the download fails. The update is not forced, so the
        // launch goes on.
        server.section("version").getAsJsonObject("versionInfo").addProperty("packageUrl", "http://127.0.0.1:1/wallet.apk");
        launch();
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A fresh install still continues to the guide after the failure.
        assertEquals(GuideActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    private ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        // Checks that the package manager resolves this launcher intent to SplashActivity before
        // building it.
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /**
     * Polls until the skip button is visible, then returns it for clicking and reading its label.
     */
    private static Button visibleSkip(SplashActivity splash) {
        final Button skip = (Button) splash.findViewById(R.id.ok);
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return skip.getVisibility() == View.VISIBLE;
            }
        });
        return skip;
    }

    private Intent nextScreen() throws Exception {
        // The array carries the polled intent out of the anonymous callback. The intent is taken
        // off the queue when it is read.
        final Intent[] next = new Intent[1];
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Waits for any alert dialog, then asserts that it is showing and that no screen has been
     * started while it is up.
     */
    private AlertDialog updateDialog() throws Exception {
        TestServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(app).getNextStartedActivity() != null);
        return dialog;
    }
}
