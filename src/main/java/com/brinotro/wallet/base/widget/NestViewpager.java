package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * @Package: com.brinotro.wallet.base.widget
 * @ClassName: NestViewpager
 * @Description: 嵌套viewpager
 */
public class NestViewpager extends ViewPager {


    public NestViewpager(Context context) {
        super(context);
    }

    public NestViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same full-height spec as NestGridview: the largest MeasureSpec size with AT_MOST, so the
        // pager is measured without a height cap.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
