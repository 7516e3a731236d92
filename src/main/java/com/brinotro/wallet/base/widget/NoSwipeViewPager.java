/*
 * ViewPager whose touch handling can be switched off. While pagingEnabled is false, both touch
 * hooks return false, so swipes neither turn pages nor get taken from child views. setCurrentItem
 * still moves pages.
 */
package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Package: com.brinotro.wallet.base.widget
 * @ClassName: NoSwipeViewPager
 * @Description: TODO ViewPager禁止滑动
 */
public class NoSwipeViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until setPagingEnabled(true) is called.
     */
    private boolean pagingEnabled = false;

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

}
