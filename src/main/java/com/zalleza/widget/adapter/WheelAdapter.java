package com.zalleza.widget.adapter;

import android.content.Context;

import com.zalleza.widget.WheelView.WheelView;

import java.util.List;

/**
 * Text rows of a WheelView: the wheel's current item is drawn at the large text size, the others
 * at the small one.
 */
public class WheelAdapter {

    /** One row of the wheel. */
    public static class AdapterItem {
        public String text;

        public AdapterItem(String text) {
            // A null text shows as an empty row.
            this.text = text;
        }
    }

    private static final int DEFAULT_MAX_SP = 18;
    private static final int DEFAULT_MIN_SP = 14;

    private final WheelView wheelView;
    private final List<AdapterItem> items;
    private final float maxTextSize;
    private final float minTextSize;

    /**
     * @param currentItem the row highlighted before the wheel has a current item of its own
     * @param maxSize     text size in sp of the current row; 0 for the default
     * @param minSize     text size in sp of the other rows; 0 for the default
     */
    public WheelAdapter(Context context, WheelView wheelView, List<AdapterItem> items,
                        int currentItem, int maxSize, int minSize) {
        this.wheelView = wheelView;
        this.items = items;
        // scaledDensity makes the sizes follow the user's font scale: 18 sp at scaledDensity 3
        // gives 54 px.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        this.maxTextSize = (maxSize > 0 ? maxSize : DEFAULT_MAX_SP) * density;
        this.minTextSize = (minSize > 0 ? minSize : DEFAULT_MIN_SP) * density;
        // Only a wheel with no adapter yet takes currentItem; otherwise the wheel keeps its own
        // row.
        if (wheelView.getViewAdapter() == null) {
            wheelView.setCurrentItem(currentItem);
        }
    }

    public int getItemsCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    public CharSequence getItemText(int index) {
        AdapterItem item = items.get(index);
        return item == null || item.text == null ? "" : item.text;
    }

    /** Text size in pixels of the row at index. */
    public float getTextSize(int index) {
        // Compares against the wheel's current row when drawing, so the large size follows the
        // wheel as it moves without a new adapter.
        return index == wheelView.getCurrentItem() ? maxTextSize : minTextSize;
    }
}
