/*
 * Extends NestedScrollView to report a coarse scroll state and raw offset changes to optional
 * listeners. Touch moves report TOUCH_SCROLL and cancel any pending check. Lifting the finger
 * posts a runnable that samples the vertical offset: it reports FLING and samples again every 50
 * ms while the offset changes, and reports IDLE once two samples match. Offset changes are also
 * passed on separately through OnScrollChangedListener.
 */
package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ObservableNestScrollview extends NestedScrollView {
    private static final String TAG = "MyHorizontalScrollView";
    public enum ScrollState {
        //空闲状态
        IDLE,
        // 触摸滚动状态
        TOUCH_SCROLL,
        // 惯性滚动状态
        FLING
    }
    /**
     * 利用handler延迟来判断是否滑动停止
     */
    private Handler handler;
    /**
     * 记录scrollView的位置信息
     */
    private int lastScrollY = -9999999;
    /**
     * 当前scrollView的状态
     */
    public ScrollState scrollState = ScrollState.IDLE;

    /**
     * 滑动监听器
     *
     */
    private ScrollViewListener scrollViewListener;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public ObservableNestScrollview(Context context) {
        super(context);
        handler = new Handler();
    }

    public ObservableNestScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler();
    }

    public ObservableNestScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
    }

    /**
     * 设置ScrollView监听的接口
     *
     */
    public interface ScrollViewListener {

        /**
         * scrollView滑動状态改变
         *
         * @param scrollState
         *            新的状态
         */
        public void onScrollStateChanged(ScrollState scrollState);

    }

    /**
     * 触屏事件
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // This is reported on every move event, not only when the state changes, so a
                // listener can receive TOUCH_SCROLL many times during one drag.
                scrollState = ScrollState.TOUCH_SCROLL;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollState);
                }
                // 标志这当前是触屏滑动
                handler.removeCallbacks(scrollStateChecker);
                break;
            case MotionEvent.ACTION_UP:
                // lastScrollY still holds the offset from the previous check, so a release with no
                // offset change since the last IDLE reports IDLE at once.
                handler.post(scrollStateChecker);
                break;
        }
        // The event always continues to NestedScrollView, so tracking the state never stops its
        // own dragging or fling handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 检测scrollView的当前停止状态
     *
     */
    private Runnable scrollStateChecker = new Runnable() {
        @Override
        public void run() {
            // Compares getScrollY, the vertical offset this view scrolls by, so a fling reports
            // FLING until the offset stops changing.
            int newPosition = getScrollY();
            // lastScrollY starts at -9999999, far from any ordinary offset, so the first check
            // after the view is created reports FLING once before it can report IDLE.
            if (lastScrollY == newPosition) {
                //有滑动过，但是现在停止滑动了
                scrollState = ScrollState.IDLE;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollState);
                }
                // 标志当前为空闲状态
                handler.removeCallbacks(scrollStateChecker);
            } else {
                //仍在滑动过程中，惯性滚动
                scrollState = ScrollState.FLING;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollState);
                }
                lastScrollY = getScrollY();
                // 标志当前是惯性滚动
                handler.postDelayed(this, 50L);
            }
        }
    };



    /*
     * 滑动监听器
     */
    private OnScrollChangedListener scrollChangedListener;
    public interface OnScrollChangedListener {
        void onScrollChanged(NestedScrollView scrollView, int l, int t, int oldL, int oldT);
    }
    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        this.scrollChangedListener = l;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        // The base class runs first, then the listener gets this view with the new and old
        // offsets.
        super.onScrollChanged(l, t, oldL, oldT);
        //滑动监听
        if(scrollChangedListener != null)
            scrollChangedListener.onScrollChanged(this, l, t, oldL, oldT);
    }
}
