/*
 * A ListView that measures itself tall enough to show every row at once, for placement inside a
 * scrolling parent.
 */
package com.zalleza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/*
对android.widget.ListView进行扩展,使其能够完全显示
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, whose top two bits
        // hold the mode. With AT_MOST, ListView sums all row heights.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec
                (Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
