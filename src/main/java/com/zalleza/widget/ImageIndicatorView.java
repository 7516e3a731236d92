/*
 * Shows page views in a ViewPager with one indicator dot per page and two buttons that step
 * between pages. Callers add pages with addPage or setupLayoutByDrawable, may set the style and
 * start index, and must then call refreshIndicators, which builds the dots and installs the
 * adapter. Each page change, whether from a swipe or a button, stores the index in currentIndex
 * and posts a Handler message whose what is that index. The handler recolours the dots and calls
 * updateNavButtons, which sets button visibility and reports the index and count to the change
 * listener.
 */
package com.zalleza.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.brabevik.com.lib_widget.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:底部有indicator以及左右的Button进行控制
 */
public class ImageIndicatorView extends RelativeLayout {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;                               // 指示器布局
    private Button leftButton, rightButton;                             // 指示器前进后退按钮
    /**
     * Created without an explicit Looper, so its messages run on the constructing thread's looper
     * after the posting call returns.
     */
    private Handler handler;

    /**
     * The same list is handed to MyPagerAdapter by refreshIndicators; pages are only ever
     * appended.
     */
    private List<View> pages = new ArrayList<View>();
    /**
     * Set from pages.size() only in refreshIndicators, so it ignores pages added afterwards until
     * the next refresh.
     */
    private int totalCount = 0;                                         // 总的数量
    private int currentIndex = 0;                                       // 当前的索引
    private int indicateStyle = STYLE_DEFAULT;                          // 布局的样式
    private long refreshTime = 0;                                       // 刷新的时间
    private OnItemChangeListener itemChangeListener;                    // item发生改变监听
    private OnItemClickListener itemClickListener;                      // item点击事件监听

    public static final int STYLE_DEFAULT = 0;                          // 默认的样式
    public static final int STYLE_BOTTOM_MARGIN = 1;                    // 底部承载小圆点的布局需要距底部的距离

    public interface OnItemChangeListener {
        void onItemChange(int currentIndex, int totalCount);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImageIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 首先我们把布局引入进来
        LayoutInflater.from(context).inflate(R.layout.widget_view_imageindicator, this);
        // 从布局中获取组件
        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.indicater_layout);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);

        // viewpager的滑动事件
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // 左右指示的监听事件
        NavButtonListener navButtonListener = new NavButtonListener();
        leftButton.setOnClickListener(navButtonListener);
        rightButton.setOnClickListener(navButtonListener);

        // 左右按钮在默认的情况下是不可见的
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

        // 根据消息中的索引更新指示点和按钮
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    // 根据当前的索引位置去更改相应的背景颜色
                    indicatorLayout.getChildAt(i).setBackgroundResource(
                            (i == msg.what) ? R.drawable.point_selected : R.drawable.point_unselected);
                }
                updateNavButtons();
            }
        };
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void addPage(View view) {
        // Taken before the add, so each page's click listener reports its zero-based position in
        // adding order, e.g. the third page added reports 2.
        int position = pages.size();
        view.setOnClickListener(new ItemViewClickListener(position));
        pages.add(view);
    }

    /**
     * @param resId 传入的原图片数组
     */
    public void setupLayoutByDrawable(Integer[] resId) {
        if (resId == null) {
            throw new NullPointerException();
        }
        setupLayoutByDrawable(Arrays.asList(resId));
    }

    /**
     * @param resId 传入的原图片列表
     */
    public void setupLayoutByDrawable(List<Integer> resId) {
        if (resId == null) {
            throw new NullPointerException();
        }
        int size = resId.size();
        if (size > 0) {
            View view = null;
            // Each resource becomes the background of a new ImageView appended after any existing
            // pages; a null element fails when unboxed for setBackgroundResource.
            for (int i = 0; i < size; i++) {
                view = new ImageView(getContext());
                view.setBackgroundResource(resId.get(i));
                addPage(view);
            }
        }
    }

    public void setCurrentItem(int item) {
        // Only stores the index, unchecked against the page count; it reaches the pager and dots
        // on the next refreshIndicators.
        currentIndex = item;
    }

    public void setIndicateStyle(int style) {
        this.indicateStyle = style;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        // Unlike the click listener, null is rejected here, so once set the change listener cannot
        // be cleared.
        if (listener == null) {
            throw new NullPointerException();
        }
        itemChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refreshIndicators() {
        totalCount = pages.size();
        // 获取布局参数
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // 底部的指示
        if (STYLE_BOTTOM_MARGIN == indicateStyle) {
            // 设置底的距离
            layoutParams.bottomMargin = 45;
        }
        indicatorLayout.setLayoutParams(layoutParams);
        // 指示点的布局
        // The dots of an earlier call are removed first, so there is one dot per page.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < totalCount; i++) {
            // indicator 动态创建
            ImageView imageView = new ImageView(getContext());
            // Dots start with no background; the handler message sent next gives each its
            // drawable.
            indicatorLayout.addView(imageView, i);
        }
        // 通过Handler发送事件
        handler.sendEmptyMessage(currentIndex);
        viewPager.setAdapter(new MyPagerAdapter(pages));
        // Jumps without animation; when the index is already current no page-selected callback
        // follows, which is why the handler message above is sent directly.
        viewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * 更新Button按钮
     */
    public void updateNavButtons() {
        refreshTime = System.currentTimeMillis();

        // The bottom-margin style never shows the buttons. Otherwise the left button, which
        // advances, shows except on the last page, and the right button, which goes back, shows
        // except on the first: with 5 pages index 0 shows only left, 4 only right, 2 both; the
        // two-page branch gives the same result.
        if (STYLE_BOTTOM_MARGIN == indicateStyle) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else if (totalCount <= 1) {
            // 当演示标签小于等于1的时候, 按钮是不可见的
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else if (totalCount == 2) {
            if (currentIndex == 0) {
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
            }
        } else if (currentIndex == 0) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (currentIndex == (totalCount - 1)) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }

        if (itemChangeListener != null) {
            // Listener exceptions are printed and swallowed so they cannot escape into the
            // handler's message dispatch.
            try {
                itemChangeListener.onItemChange(currentIndex, totalCount);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class ItemViewClickListener implements OnClickListener {
        private int position = 0;

        public ItemViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The listener field is read at click time, so a listener set after addPage still
            // receives clicks.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        }
    }

    private class NavButtonListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The left button moves to the next page and the other moves back one; currentIndex
            // changes only when the pager reports the selection.
            if (v == leftButton) {
                if (currentIndex < (totalCount - 1)) {
                    viewPager.setCurrentItem(currentIndex + 1, true);
                }
            } else if (totalCount > 0) {
                viewPager.setCurrentItem(currentIndex - 1, true);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored before posting because updateNavButtons reads this field, not msg.what.
            currentIndex = position;
            //把选择的索引发送出去
            handler.sendEmptyMessage(position);
        }
    }

    public class MyPagerAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<View>();

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null leaves the pager no adapter state to save or restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // suffices.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * The same View objects are removed here and re-added by instantiateItem, so pages are
         * reused rather than rebuilt.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void finishUpdate(View container) {

        }

    }

}
