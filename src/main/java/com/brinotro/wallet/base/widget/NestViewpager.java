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
        // ViewPager takes the spec size as its height, so the pages that the first pass adds are
        // measured without a height cap and the tallest one sets an exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        int expandSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
