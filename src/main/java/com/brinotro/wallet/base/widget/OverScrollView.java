/*
 * A scroll view that stretches a header image while the finger drags down and shrinks it during an
 * upward drag, then animates it back to its resting height on release. setHeaderImage supplies the
 * image and its height limits. dispatchTouchEvent resizes the image from the vertical movement
 * between successive events, and animateHeight with interpolate drives the spring-back. A listener
 * is told of a downward pull once the header has grown close to its maximum height.
 */
package com.brinotro.wallet.base.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zalleza.utils.DensityUtil;

public class OverScrollView extends ScrollView {
    /**
     * context
     */
    private Context context;
    /**
     * HeaderImage
     */
    private ImageView headerImage;
    /**
     * 最大高度
     */
    private int maxHeight;
    /**
     * 最小高度
     */
    private int minHeight;
    /**
     * 开始Y坐标
     */
    private float lastY;
    /**
     * 开始X坐标
     */
    private float lastX;

    private float currentX;

    private float currentY;

    private float touchSlop;

    float deltaX;

    float deltaY;

    public boolean noGoMessagePage;

    public interface OnScrollDownListener{
        void onScrollDown();
    }

    OnScrollDownListener onScrollDownListener;

    public void setOnScrollDownListener(OnScrollDownListener onScrollDownListener) {
        this.onScrollDownListener = onScrollDownListener;
    }

    public OverScrollView(Context context) {
        this(context, null);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Call this after the header has been laid out and before any touch. minHeight is the image's
     * current height, and dispatchTouchEvent uses headerImage without a null check. maxHeight is
     * the drawable's intrinsic height plus 150 pixels.
     */
    public void setHeaderImage(ImageView headerImage, Activity context) {
        this.headerImage = headerImage;
        this.context = context;
        maxHeight = headerImage.getDrawable().getIntrinsicHeight() + 150;
        minHeight = headerImage.getHeight();
    }

    public void setNoGoMessagePage(boolean noGoMessagePage){
        this.noGoMessagePage = noGoMessagePage;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                currentY = ev.getY();
                deltaX = currentX - lastX;
                deltaY = currentY - lastY;
                // Only moves that are more vertical than horizontal resize the header, and lastX
                // and lastY advance only for those, so sideways moves keep measuring from the last
                // vertical one.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    // Y轴运动大于X轴运动的时候，处理图片缩放
                    if (deltaY > 0) {
                        //向下滑动，拉伸图片
                        if (headerImage.getHeight() < maxHeight) {
                            int headerHeight = headerImage.getHeight();
                            // 越拉越拉不动
                            headerImage.getLayoutParams().height = (int) (headerHeight + Math.abs(deltaY / 3f));
                            headerImage.requestLayout();
                        }
                        // While noGoMessagePage is true, the first downward move clears it and
                        // runs the pull check once during the drag. This is in addition to the
                        // check on release, so the listener can fire twice in one gesture.
                        if(noGoMessagePage) {
                            noGoMessagePage = false;
                            checkScrollDown();
                        }
                    } else if (deltaY < 0) {
                        //向上滑动，收缩图片
                        if (headerImage.getHeight() > minHeight) {
                            int headerHeight = headerImage.getHeight();
                            // Shrinking follows the finger one to one and can likewise pass below
                            // minHeight by one step before the check stops it.
                            headerImage.getLayoutParams().height = (int) (headerHeight - Math.abs(deltaY));
                            headerImage.requestLayout();
                        }
                    }

                    lastY = currentY;
                    lastX = currentX;
                }
                break;
            case MotionEvent.ACTION_UP:
                checkScrollDown();
                // The header always springs back to minHeight on release, whether or not the pull
                // listener fired.
                animateHeight(headerImage.getHeight(), minHeight);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkScrollDown() {
        // The listener fires when DensityUtil.ratio of the current height and maxHeight is above
        // 0.8 and a listener has been set.
        if (DensityUtil.ratio(headerImage.getHeight(), maxHeight) > 0.8 && onScrollDownListener != null) {
            onScrollDownListener.onScrollDown();
        }
    }


    /**
     * 图片回弹动画
     * @param from 起始高度
     * @param to 目标高度
     */
    private void animateHeight(final int from, final int to) {
        // The animator only supplies the animated fraction; interpolate turns it into a height
        // between from and to.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                Integer value = interpolate(fraction, from, to);
                headerImage.getLayoutParams().height = value.intValue();
                headerImage.requestLayout();
            }
        });
        // With the overshoot interpolator the fraction briefly goes past 1, so the height dips
        // below the target before it settles.
        valueAnimator.setInterpolator(new OvershootInterpolator(1.0f));
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }


    public Integer interpolate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue.intValue();
        // This is a linear blend truncated toward zero by the int cast: fraction 0.5 from 450 to
        // 300 gives 375, and a fraction above 1 lands beyond endValue.
        return (int) (startInt + fraction * (endValue - startInt));
    }
}
