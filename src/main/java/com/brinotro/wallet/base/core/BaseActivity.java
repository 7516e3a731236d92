/*
 * Watches every touch before the screen's views get it, to turn a swipe from the left edge into a
 * back press. ACTION_DOWN decides whether the gesture counts, and ACTION_UP checks its distance
 * and direction. All events still reach the views unless the swipe fires.
 */
package com.brinotro.wallet.base.core;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * Root of the app's screens: a swipe to the right that starts at the left edge closes the screen,
 * unless the screen turns it off with setSwipeBackEnabled(false).
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Both thresholds are in dp and are multiplied by the screen density in dispatchTouchEvent.
     */
    private static final int EDGE_DP = 24;
    private static final int DISTANCE_DP = 100;

    private boolean swipeBackEnabled = true;
    private boolean swipeTracking;
    private float swipeStartX;
    private float swipeStartY;

    public void setSwipeBackEnabled(boolean enabled) {
        this.swipeBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            float density = getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A gesture is tracked only when it starts within 24 dp of the left edge,
                    // which is 48 px at density 2.
                    swipeTracking = ev.getX() <= EDGE_DP * density;
                    swipeStartX = ev.getX();
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - swipeStartX;
                    // At density 2 the finger must move at least 200 px to the right, and more
                    // than twice its vertical travel. A 220 px move with 100 px of vertical drift
                    // fires; with 120 px of drift it doesn't.
                    if (swipeTracking && dx >= DISTANCE_DP * density
                            && dx > 2 * Math.abs(ev.getY() - swipeStartY)) {
                        swipeTracking = false;
                        // The views receive a cancel in place of the up, so a press under the
                        // finger doesn't end as a click. Then the screen closes.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(ev);
                        onBackPressed();
                        return true;
                    }
                    swipeTracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
