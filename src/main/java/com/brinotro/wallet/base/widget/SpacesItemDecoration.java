/*
 * Adds a fixed gap around each RecyclerView item, given in pixels or converted from dp. Each item
 * gets the gap on three sides, and only the item at position 0 also gets it on the fourth.
 * Neighbouring items are therefore separated by one gap rather than two.
 */
package com.brinotro.wallet.base.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalleza.utils.DensityUtil;

//padding
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final int ORIENTATION_HORIZONTAL = 100;
    public static final int ORIENTATION_VERTICAL = 101;

    private int spacing;
    private final int orientation;

    /**
     * 初始化
     *
     * @param spacing
     * @param isDP
     * @param orientation
     */
    public SpacesItemDecoration(int spacing, boolean isDP, int orientation) {
        if (isDP) {
            // With isDP the value is converted from dp to pixels.
            this.spacing = DensityUtil.dpToPx(spacing);
        } else {
            this.spacing = spacing;
        }
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than ORIENTATION_VERTICAL, including ORIENTATION_HORIZONTAL,
        // takes the else branch. There, spacing 8 gives the first item 8 on top and every later
        // item none, so items stacked top to bottom sit 8 apart.
        if (orientation == ORIENTATION_VERTICAL) {
            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (parent.getChildPosition(view) == 0) {
                // 第一个item左侧也加间距
                outRect.left = spacing;
            }
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (parent.getChildPosition(view) == 0) {
                // 第一个item顶部也加间距
                outRect.top = spacing;
            }
        }
    }
}
