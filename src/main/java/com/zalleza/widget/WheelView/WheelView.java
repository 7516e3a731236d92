/*
 * Custom-drawn vertical picker wheel. setViewAdapter supplies the rows, and setCurrentItem clamps
 * the index and notifies listeners. onTouchEvent collects drag distance in scrollOffset and turns
 * each full row height of it into a change of the current item. onDraw draws the rows around the
 * current item, shifted by that offset. On release the wheel snaps to the nearer row and clears
 * the offset. The measured height is visibleItems rows.
 */
package com.zalleza.widget.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalleza.widget.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's rows around the current item, which sits in the
 * middle between two lines. Dragging moves the current item one row per row height travelled.
 */
public class WheelView extends View {
    private static final int ROW_HEIGHT_DP = 40;

    /**
     * Called on each change of the current item, whether it comes from touch, setCurrentItem or a
     * new adapter.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels. At density 2 it is 40 × 2 = 80.
     */
    private final int rowHeight;
    private WheelAdapter viewAdapter;
    /**
     * Rows the measured height makes room for.
     */
    private int visibleItems = 5;
    /**
     * Index of the row in the middle band. It stays 0 when there are no rows.
     */
    private int currentItem;
    /**
     * Y of the previous touch event, used to get the distance of each move.
     */
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into row changes. A positive value means the rows are
     * dragged down.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (ROW_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelAdapter adapter) {
        viewAdapter = adapter;
        // A new adapter clamps the current item to its row count, which can notify the listeners.
        setCurrentItem(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Clamps index to the adapter's rows and tells the listeners when it changes. */
    public void setCurrentItem(int index) {
        if (viewAdapter != null) {
            // With no rows, min(index, -1) gives -1 and max then gives 0, so the index becomes 0.
            index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        }
        // An unchanged index notifies no one. The index >= 0 check only matters before an adapter
        // is set, when no clamping happens.
        if (index != currentItem && index >= 0) {
            int old = currentItem;
            currentItem = index;
            // The loop iterates over a copy, so a listener that adds listeners does not break it.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 5 rows of 80 px plus padding; resolveSize then fits this to the parent's
        // constraint.
        int height = resolveSize(rowHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // Top of the middle band; the two lines bracket the current row.
        float top = centerY - rowHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
        if (viewAdapter == null) {
            return;
        }
        // One row beyond each half is drawn: with 5 visible items, half is 3 and 7 rows are drawn,
        // so rows sliding in during a drag already appear.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= viewAdapter.getItemsCount()) {
                continue;
            }
            textPaint.setTextSize(viewAdapter.getTextSize(i));
            textPaint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            // Each row sits whole row heights away from the centre, plus the pending drag.
            float rowCenter = centerY + (i - currentItem) * rowHeight + scrollOffset;
            // Offsetting the baseline by the average of ascent and descent centres the text on the
            // row.
            float baseline = rowCenter - (textPaint.ascent() + textPaint.descent()) / 2f;
            CharSequence text = viewAdapter.getItemText(i);
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes touches on when the wheel is disabled or has no rows source.
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // A drag down by one row height brings the previous row to the middle.
                int rows = (int) (scrollOffset / rowHeight);
                if (rows != 0) {
                    int target = Math.max(0, Math.min(currentItem - rows, viewAdapter.getItemsCount() - 1));
                    // Only the rows actually moved are taken from the offset, because the target
                    // is clamped at the ends.
                    scrollOffset -= (currentItem - target) * rowHeight;
                    setCurrentItem(target);
                    // At either end the leftover travel is dropped.
                    if (Math.abs(scrollOffset) >= rowHeight) {
                        scrollOffset = 0;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Leftover travel over half a row moves one more item. An offset of 50 with 80 px
                // rows selects the previous item, while -50 selects the next one.
                if (Math.abs(scrollOffset) > rowHeight / 2f) {
                    setCurrentItem(currentItem - (int) Math.signum(scrollOffset));
                }
                scrollOffset = 0;
                invalidate();
                break;
        }
        // Returning true keeps move and up events coming to this view.
        return true;
    }
}
