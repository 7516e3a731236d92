/*
 * Endless carousel built by setImages. For N images it creates N + 2 page views, with copies at
 * page 0 and page N + 1, and one dot per image. BannerAdapter serves the same ImageView objects to
 * the ViewPager. onPageSelected moves the dot and number indicators, and onPageScrollStateChanged
 * jumps from a copy to its real page once scrolling stops. autoPlayTask runs on the main Handler
 * and advances currentItem every delayTime ms. Style, gravity and indicator settings are read only
 * inside setImages, so they must be set before it.
 */
package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleza.utils.ImageLoader;
import com.brinotro.wallet.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless image carousel with dot or number indicators. Pages are padded with a copy of the last
 * image in front and of the first at the end; clicks report the 1-based image position.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * STYLE_NONE shows neither indicator. The circle style shows dots only when there is more than
     * one image, and the number style shows "i/N" text.
     */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_CIRCLE_INDICATOR = 1;
    public static final int STYLE_NUM_INDICATOR = 2;
    /**
     * Handled by setIndicatorGravity; any other value leaves the gravity as it was.
     */
    public static final int GRAVITY_LEFT = 5;
    public static final int GRAVITY_CENTER = 6;
    public static final int GRAVITY_RIGHT = 7;

    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<ImageView> indicatorViews = new ArrayList<>();
    private NoSwipeViewPager viewPager;
    private LinearLayout indicatorLayout;
    private TextView numIndicatorView;
    private BannerAdapter pagerAdapter;
    private OnBannerClickListener onBannerClickListener;

    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorMargin;
    private int indicatorSelectedDrawable = R.drawable.banner_indicator_gray;
    private int indicatorUnselectedDrawable = R.drawable.banner_indicator_white;

    private int bannerStyle = STYLE_CIRCLE_INDICATOR;
    private int indicatorGravity = Gravity.CENTER;
    /**
     * Milliseconds between automatic page steps.
     */
    private int delayTime = 2000;
    private boolean autoPlay = true;
    /**
     * Count of real images, without the two copies.
     */
    private int imageCount;
    /**
     * Padded page index where auto-play continues; page 1 is the first real image.
     */
    private int currentItem = 1;
    private final Handler handler = new Handler();

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (imageCount > 1 && autoPlay) {
                // With imageCount 3 the value goes 2, 3, 4, then 4 % 4 + 1 = 1. Page 4 is the copy
                // of image 1, so step 1 is taken without animation.
                currentItem = currentItem % (imageCount + 1) + 1;
                if (currentItem == 1) {
                    // The end copy of the first image is showing: jump to the real one at once.
                    viewPager.setCurrentItem(currentItem, false);
                    // Posted without delay: the copy of image 1 has already been on screen for a
                    // full delay, so the next step starts right after the jump.
                    handler.post(autoPlayTask);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(autoPlayTask, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are 8 dp square dots with 5 dp margins on both sides; the XML attributes
        // override them.
        indicatorWidth = indicatorHeight = (int) (8 * density);
        indicatorMargin = (int) (5 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Banner);
            indicatorWidth = a.getDimensionPixelSize(R.styleable.Banner_indicator_width, indicatorWidth);
            indicatorHeight = a.getDimensionPixelSize(R.styleable.Banner_indicator_height, indicatorHeight);
            indicatorMargin = a.getDimensionPixelSize(R.styleable.Banner_indicator_margin, indicatorMargin);
            indicatorSelectedDrawable = a.getResourceId(R.styleable.Banner_indicator_drawable_selected, indicatorSelectedDrawable);
            indicatorUnselectedDrawable = a.getResourceId(R.styleable.Banner_indicator_drawable_unselected, indicatorUnselectedDrawable);
            a.recycle();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.widget_findbanner, this, true);
        viewPager = view.findViewById(R.id.viewpager);
        indicatorLayout = view.findViewById(R.id.indicator);
        numIndicatorView = view.findViewById(R.id.numIndicator);
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    /**
     * The gravity is applied to the indicator row only in setImages, so it takes effect on the
     * next call.
     */
    public void setIndicatorGravity(int type) {
        switch (type) {
            case GRAVITY_LEFT:
                indicatorGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case GRAVITY_CENTER:
                indicatorGravity = Gravity.CENTER;
                break;
            case GRAVITY_RIGHT:
                indicatorGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    public void setImages(List<String> imageUrls) {
        // Clears the old pages and stops auto-play first, so a null or empty list leaves an empty
        // carousel.
        reset();
        imageCount = imageUrls == null ? 0 : imageUrls.size();
        if (imageCount == 0) {
            return;
        }
        // Pages run from 0 to N + 1. With N = 3, page 0 shows image 3, pages 1 to 3 show images 1
        // to 3, and page 4 shows image 1. The URL index is the real position minus 1.
        for (int index = 0; index <= imageCount + 1; index++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(view);
            ImageLoader.display(view, imageUrls.get(toRealPosition(index) - 1));
        }
        for (int i = 0; i < imageCount; i++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            // The first dot starts selected, matching page 1 set below.
            indicator.setImageResource(i == 0 ? indicatorSelectedDrawable : indicatorUnselectedDrawable);
            indicatorLayout.addView(indicator, params);
            indicatorViews.add(indicator);
        }
        indicatorLayout.setGravity(indicatorGravity);
        indicatorLayout.setVisibility(bannerStyle == STYLE_CIRCLE_INDICATOR && imageCount > 1 ? VISIBLE : GONE);
        numIndicatorView.setVisibility(bannerStyle == STYLE_NUM_INDICATOR ? VISIBLE : GONE);
        numIndicatorView.setText("1/" + imageCount);
        // A single image can't be swiped.
        viewPager.setPagingEnabled(imageCount > 1);
        // The adapter and page listener are attached once; later calls only make the pager reload
        // its pages.
        if (pagerAdapter == null) {
            pagerAdapter = new BannerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        currentItem = 1;
        // Starts on the first real image without animation, skipping the copy at page 0.
        viewPager.setCurrentItem(1, false);
        // Always scheduled when autoPlay is on; autoPlayTask itself does nothing for fewer than
        // two images.
        startAutoPlay();
    }

    /**
     * Removes the pages and indicators and stops the rotation.
     */
    public void reset() {
        stopAutoPlay();
        imageViews.clear();
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        imageCount = 0;
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void startAutoPlay() {
        // Removing any pending run first keeps repeated calls from starting two chains of steps.
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    /**
     * Maps a padded page index to the 1-based image position.
     */
    private int toRealPosition(int page) {
        // Wraps the padded index: with imageCount 3, page 0 gives (0 - 1 + 3) % 3 + 1 = 3, and
        // page 4 gives 6 % 3 + 1 = 1. Needs imageCount above 0.
        return (page - 1 + imageCount) % imageCount + 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // After reset there are no images, and toRealPosition would divide by zero.
        if (imageCount == 0) {
            return;
        }
        int real = toRealPosition(position);
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageResource(i == real - 1 ? indicatorSelectedDrawable : indicatorUnselectedDrawable);
        }
        numIndicatorView.setText(real + "/" + imageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && imageCount > 0) {
            int page = viewPager.getCurrentItem();
            // When a scroll ends on a copy, the pager jumps without animation to the real page
            // holding the same image: page 0 to page N, page N + 1 to page 1.
            if (page == 0) {
                viewPager.setCurrentItem(imageCount, false);
            } else if (page == imageCount + 1) {
                viewPager.setCurrentItem(1, false);
            }
            // Keeps auto-play going on from whatever page a swipe or jump left showing.
            currentItem = viewPager.getCurrentItem();
        }
    }

    class BannerAdapter extends PagerAdapter {
        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so after notifyDataSetChanged the pager drops its
            // views and asks for the new ImageViews again.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Returns the ImageView stored for the position; the same object is also the key that
            // isViewFromObject compares.
            ImageView view = imageViews.get(position);
            container.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        // The padded position captured here is mapped, so a tap on either copy
                        // reports the image it shows.
                        onBannerClickListener.onBannerClick(v, toRealPosition(position));
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }
}
