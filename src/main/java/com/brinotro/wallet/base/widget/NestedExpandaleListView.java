/*
 * Expandable list meant to sit inside a scrolling parent: its height is measured with a very large
 * AT_MOST limit, so every visible group and child row fits without inner scrolling.
 */
package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * @Package: com.brinotro.wallet.base.widget
 * @ClassName: NestedExpandaleListView
 * @Description: 嵌套ExpandableListView
 */
public class NestedExpandaleListView extends ExpandableListView {


    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override

    protected void onMeasure(int widthMeasureSpec,

                             int heightMeasureSpec) {

        int expandSpec = MeasureSpec.makeMeasureSpec(

                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
