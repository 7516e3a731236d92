/*
 * Draws a ring chart whose slices are proportional to the map's values, plus a centred title. The
 * setters only store data; refresh must be called before the ring shows it. Each draw sums the
 * values, then sweeps clockwise from the top, giving each entry its share of 360 degrees. When
 * nothing is drawable, a plain grey ring is drawn.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ring chart: one slice per entry of the data map, in map order, each in the colour resource of
 * the same index, with a title in the middle.
 */
public class PieChatView extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * A LinkedHashMap keeps insertion order, and that order is the slice order. Keys are never
     * drawn.
     */
    private LinkedHashMap<String, Integer> dataMap = new LinkedHashMap<>();
    /**
     * Colour resource ids, resolved at draw time, matched to the slices by position.
     */
    private List<Integer> colors = new ArrayList<>();
    private String centerTitle = "";

    public PieChatView(Context context) {
        this(context, null);
    }

    public PieChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        slicePaint.setStyle(Paint.Style.STROKE);
        // The ring is a stroke 20 dp wide rather than filled wedges.
        slicePaint.setStrokeWidth(20 * density);
        titlePaint.setColor(Color.parseColor("#333333"));
        titlePaint.setTextSize(16 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
    }

    public void setDataMap(LinkedHashMap<String, Integer> dataMap) {
        this.dataMap = dataMap;
    }

    /**
     * @param colors colour resource ids, one per slice
     */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * Required after the setters, because they do not redraw.
     */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = slicePaint.getStrokeWidth();
        // Half the stroke is taken off so the ring fits inside the view. For example, a 200 by 300
        // px view with a 40 px stroke gives radius 100 - 20 = 80.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        int total = 0;
        for (Integer value : dataMap.values()) {
            // Null values count as 0.
            total += value == null ? 0 : value;
        }
        if (total > 0) {
            // -90 degrees is the top of the ring; slices follow clockwise.
            float start = -90;
            int index = 0;
            for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
                // For example, values 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees.
                float sweep = 360f * (entry.getValue() == null ? 0 : entry.getValue()) / total;
                // Slices beyond the colour list are drawn light grey.
                slicePaint.setColor(index < colors.size() ? getResources().getColor(colors.get(index)) : Color.LTGRAY);
                canvas.drawArc(oval, start, sweep, false, slicePaint);
                start += sweep;
                index++;
            }
        } else {
            // With no data, or a total of 0, a full grey ring is drawn.
            slicePaint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, 0, 360, false, slicePaint);
        }
        // Offsetting by the average of ascent and descent centres the text vertically on the
        // view's middle.
        float baseline = cy - (titlePaint.ascent() + titlePaint.descent()) / 2f;
        canvas.drawText(centerTitle == null ? "" : centerTitle, cx, baseline, titlePaint);
    }
}
