package com.brinotro.wallet;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.api.UserSession;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.ServerStandIn;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the server stand-in once, points AppGlobals.baseUrl (the setting) at it,
 * runs the paused main looper while a test waits for replies, and finds views by their text.
 */
public final class TestServer {
    private TestServer() {
    }

    /** The running stand-in, with AppGlobals.baseUrl pointed at it. */
    public static ServerStandIn start() {
        ServerStandIn server = ServerStandIn.start();
        AppGlobals.baseUrl = server.baseUrl();
        return server;
    }

    /** The running stand-in, emptied, with phone logged in through the app's session. */
    public static ServerStandIn startLoggedIn(String phone) {
        ServerStandIn server = start();
        server.reset();
        UserSession.getInstance().init(RuntimeEnvironment.getApplication());
        UserSession.getInstance().setToken(server.login(phone));
        UserSession.getInstance().setPhone(phone);
        return server;
    }

    /** Idles the main looper until done is true; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> done) {
        // The deadline is wall-clock time, ten real seconds, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the server's reply");
                }
                // Idles 10 ms of looper time, then sleeps 10 ms so other threads can post their
                // replies.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            // Lets the timeout, and assertions thrown inside done, pass through unwrapped.
            throw e;
        } catch (Exception e) {
            // Checked exceptions from done, or an interrupted sleep, become unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper for a while, for replies a test expects not to change anything. */
    public static void idle(long millis) {
        // The time rounds up to whole 20 ms steps: idle(50) runs three steps, 60 ms.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the loop keeps going.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The first TextView under v whose text is text, or null. */
    public static TextView findText(View v, String text) {
        // contentEquals compares with any CharSequence, styled text included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // The search is depth-first with children in index order, so the first match found is
        // returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the given id that holds the TextView showing text. */
    public static View container(View root, String text, int id) {
        View v = findText(root, text);
        assertNotNull(text, v);
        // The TextView itself is returned if it already has the id.
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }
}
