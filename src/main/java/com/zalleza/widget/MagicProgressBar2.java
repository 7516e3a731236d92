/*
 * Draws a full-width rounded grey track, then a blue rounded bar over it covering the given share
 * of the width. setPercent clamps the value and triggers a redraw.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar filled to a percentage (0 to 100).
 */
public class MagicProgressBar2 extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The current fill, always between 0 and 100 after setPercent.
     */
    private int percent;

    public MagicProgressBar2(Context context) {
        this(context, null);
    }

    public MagicProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        fillPaint.setColor(Color.parseColor("#1B8BF1"));
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives both ends a semicircle.
        float radius = getHeight() / 2f;
        // The shared rect is reset to the full view on each draw because the fill step narrows it.
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (percent > 0) {
            // For example, width 300 at 40 percent puts the fill's right edge at 120.
            rect.right = getWidth() * percent / 100f;
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
