/*
 * Makes a wrap_content RecyclerView as large as all of its items together, for use inside a
 * scrolling parent. With auto-measure turned off, RecyclerView calls onMeasure here. onMeasure
 * takes every adapter position from the Recycler, measures it, adds up the sizes and hands each
 * view back.
 */
package com.brinotro.wallet.base.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager that measures all of its items, so a RecyclerView with wrap_content inside
 * a scroll container takes the full size of its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** The items are measured here rather than by RecyclerView's own layout passes. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int count = state.getItemCount();
        // Every item is bound and measured on each pass, so the cost grows with the item count.
        // With no items, the size is the padding alone.
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Along the scroll axis a child gets an UNSPECIFIED spec, so it takes its natural
            // length. On the other axis it is measured against the parent's spec less the padding.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(getOrientation() == HORIZONTAL
                    ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : widthSpec,
                    getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(getOrientation() == VERTICAL
                    ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : heightSpec,
                    getPaddingTop() + getPaddingBottom(), lp.height);
            view.measure(childWidthSpec, childHeightSpec);
            int w = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The view is recycled at once, so it can serve the next position or the real layout
            // pass.
            recycler.recycleView(view);
            // Sizes add up along the orientation, and the largest one counts across it. Example:
            // vertical, items 40, 60 and 50 px high with no margins, and 8 px padding top and
            // bottom, gives a height of 166. The width is the widest item plus the side padding.
            if (getOrientation() == HORIZONTAL) {
                width += w;
                height = Math.max(height, h);
            } else {
                height += h;
                width = Math.max(width, w);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec from the parent replaces the summed size on that axis. Under any other
        // mode the summed size is set as it stands.
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthSpec);
        }
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
