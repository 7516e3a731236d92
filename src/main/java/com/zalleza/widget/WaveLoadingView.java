/*
 * Draws up to three expanding, fading circles from the view's centre while running is set.
 * startLoading records a start time and stopLoading clears the flag. Each onDraw derives every
 * circle's progress from the elapsed time, then schedules the next frame itself, so the animation
 * lasts until the flag is cleared.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Loading animation: circles that grow from the centre and fade out, one every duration/3 ms,
 * while loading runs.
 */
public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Milliseconds one circle takes to grow from the centre to full size.
     */
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Uptime at startLoading; the phase of every circle is measured from it.
     */
    private long startTime;
    /**
     * Gates both drawing and the self-scheduled redraw.
     */
    private boolean running;

    public WaveLoadingView(Context context) {
        super(context);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void startLoading() {
        // Calling it again restarts all circles from the centre.
        startTime = SystemClock.uptimeMillis();
        running = true;
        invalidate();
    }

    public void stopLoading() {
        // The next onDraw returns early and schedules nothing more, which ends the loop.
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        // Circles grow to the half of the shorter side.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // The paint's alpha is saved so that fading each circle does not change the colour set by
        // setColor.
        int alpha = paint.getAlpha();
        for (int i = 0; i < 3; i++) {
            // The circles start a third of the duration apart. With 2000 ms and 1000 ms elapsed,
            // circle 0 is at t = 1000, circle 1 at t = 334, and circle 2 at t = -333 is skipped.
            long t = elapsed - i * duration / 3;
            if (t < 0) {
                continue;
            }
            // The modulo makes each circle repeat every duration.
            float fraction = interpolator.getInterpolation((t % duration) / (float) duration);
            // The fade follows the growth: at fraction 0.5 with alpha 255, the circle is drawn at
            // 127.
            paint.setAlpha((int) (alpha * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        paint.setAlpha(alpha);
        // About one frame at 60 fps.
        postInvalidateDelayed(16);
    }
}
