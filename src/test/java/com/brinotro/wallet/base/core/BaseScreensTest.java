/*
 * Robolectric tests for link routing and some shared widgets. Links are fed to
 * RouteDispathActivity, and the intent it starts next is checked. A screen that needs login is
 * opened while logged out. CreditCardActivity's permission requests are answered by hand to drive
 * its settings dialog. NestViewpager and SpacingTextWatcher are measured and typed into directly.
 * Tests that build app screens call TestServer.start first so the screens talk to the running
 * ServerStandIn.
 */
package com.brinotro.wallet.base.core;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.brinotro.wallet.TestServer;
import com.brinotro.wallet.base.widget.NestViewpager;
import com.brinotro.wallet.base.widget.SpacingTextWatcher;
import com.brinotro.wallet.home.view.CreditCardActivity;
import com.brinotro.wallet.home.view.LoanOnlineActivity;
import com.brinotro.wallet.mine.activity.LoginActivity;
import com.zalleza.datamanager.api.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Builds RouteDispathActivity with the link as intent data (no data for null), runs setup, and
     * returns the intent it started, or null if it started nothing. It also asserts that the
     * dispatcher finishes itself, even for links it ignores.
     */
    private Intent openLink(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteDispathActivity.class);
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        RouteDispathActivity activity = Robolectric.buildActivity(RouteDispathActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void httpLinkOpensTheBrowserWithTheUrl() {
        Intent next = openLink("https://example.com/page?a=1");
        assertEquals("com.brinotro.wallet.base.core.browser.BrowserActivity", next.getComponent().getClassName());
        assertEquals("https://example.com/page?a=1", next.getStringExtra("url"));
    }

    @Test
    public void appLinkOpensTheRoutedScreenWithItsQuery() {
        // Each query parameter of an app link becomes a string extra of the same name on the
        // routed screen's intent.
        Intent next = openLink("app://www.router.example/home/creditCard?from=ad&id=7");
        assertEquals(CreditCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ad", next.getStringExtra("from"));
        assertEquals("7", next.getStringExtra("id"));
    }

    @Test
    public void emptyOrUnknownLinkOpensNothing() {
        // Neither an intent without data nor an ftp link starts anything, so
        // getNextStartedActivity gives null.
        assertNull(openLink(null));
        assertNull(openLink("ftp://example.com/file"));
    }

    @Test
    public void screenThatNeedsLoginOpenedLoggedOutGoesToLoginWithItsIntentAndCloses() {
        TestServer.start();
        // The session is logged out explicitly so the result does not depend on a token left
        // behind by another test.
        UserSession.getInstance().logout();
        Intent screen = openLink("app://www.router.example/credit/loanCredit");
        // The dispatcher's intent is replayed into LoanOnlineActivity itself, so what follows
        // tests that screen's own login guard.
        LoanOnlineActivity activity = Robolectric.buildActivity(LoanOnlineActivity.class, screen).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The loan screen's own intent must ride along as the resultIntent parcelable on the login
        // intent.
        Intent carried = next.getParcelableExtra("resultIntent");
        assertEquals(LoanOnlineActivity.class.getName(), carried.getComponent().getClassName());
    }

    @Test
    public void refusedPermissionShowsSettingsDialogUntilThatPermissionIsGranted() {
        TestServer.start();
        CreditCardActivity activity = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // The shadow records the request instead of showing a system prompt. The test then answers
        // it with a denial through onRequestPermissionsResult.
        activity.requestCallLogPermission();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALL_LOG, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // A grant of another permission leaves the dialog up.
        Application app = RuntimeEnvironment.getApplication();
        // The dialog is tied to the call-log permission: granting and requesting a different one
        // leaves it up.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        activity.requestAccountsPermission();
        assertTrue(dialog.isShowing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // With READ_CALL_LOG now granted on the shadow application, a new request finds it held
        // and dismisses the dialog.
        activity.requestCallLogPermission();
        assertFalse(dialog.isShowing());

        // Storage is still not granted, so this request is recorded rather than answered, with
        // WRITE_EXTERNAL_STORAGE first.
        activity.requestStoragePermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
    }

    /** Issue 26: a pager nested in a scrolling parent is as tall as its page. */
    @Test
    public void nestedPagerIsAsTallAsItsPage() {
        TestServer.start();
        CreditCardActivity activity = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        final View page = new View(activity);
        page.setMinimumHeight(200);
        NestViewpager pager = new NestViewpager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 1;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // The same page view is added each time, so getCount must stay 1; a second instantiate
            // would try to add a view that already has a parent.
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(page);
                return page;
            }
        });
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(pager);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(scroll);
        // ScrollView measures its child with an unspecified height, so the pager's height must
        // come from its page's 200 px minimum and not be 0.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        assertEquals(200, pager.getMeasuredHeight());
    }

    /** Issue 26: typed digits are spaced into 3, 4 and the rest by one formatter. */
    @Test
    public void spacingFieldKeepsOneFormatterWhileTyping() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        SpacingTextWatcher watcher = new SpacingTextWatcher(field);
        watcher.setFormatEnabled(true);
        field.addTextChangedListener(watcher);
        // Each digit goes in at the cursor, as a keypress would, and the watcher reformats after
        // every single insert. Ten digits come out grouped 3, 4 and 3.
        for (char c : "1380013800".toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
        assertEquals("138 0013 800", field.getText().toString());
        // the field holds this watcher and one formatter
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(field, "mListeners")).size());
    }
}
