/*
 * Grid view meant to sit inside a scrolling parent: it measures its height against a very large
 * AT_MOST limit, so it grows to fit all of its rows instead of scrolling itself.
 */
package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @Package: com.brinotro.wallet.base.widget
 * @ClassName: NestGridview
 * @Description: 嵌套GridView
 */
public class NestGridview extends GridView {

    public NestGridview(Context context) {
        super(context);
    }

    public NestGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a MeasureSpec uses for size; the
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
