/*
 * Shows a looping image carousel in a pager that can advance on its own, with dot or number
 * indicators and optional titles. setImages builds imageCount + 2 pages, with a copy of the last
 * image before the real ones and a copy of the first after them, and one dot per image.
 * updateViewPager then attaches BannerAdapter (first time only), and startPlay moves to page 1 and
 * posts autoPlayRunnable on the handler. The runnable steps currentItem every delayTime, and
 * onPageScrollStateChanged snaps from a copy page to its real page when the pager goes idle, so
 * motion looks endless; onPageSelected moves the selected dot and sets the number and title text.
 * Set style, gravity and titles before setImages, because gravity is applied only when the adapter
 * is created and titles only show for a title style already set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalleza.utils.DensityUtil;
import com.zalleza.utils.ImageLoader;
import com.zalleza.utils.Logger;
import com.brinotro.wallet.base.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description:TODO 发现无限循环
 */
public class FindBanner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * 无指示器
     */
    public static final int STYLE_NONE = 0;

    /**
     * 圆点指示器
     */
    public static final int STYLE_CIRCLE_INDICATOR = 1;

    /**
     * 数字指示器
     */
    public static final int STYLE_NUM_INDICATOR = 2;

    /**
     * 数字指示器和标题
     */
    public static final int STYLE_NUM_INDICATOR_TITLE = 3;

    /**
     * 圆点指示器与标题
     */
    public static final int STYLE_CIRCLE_INDICATOR_TITLE = 4;

    /**
     * 指示器左对齐
     */
    public static final int GRAVITY_LEFT = 5;

    /**
     * 指示器居中
     */
    public static final int GRAVITY_CENTER = 6;

    /**
     * 指示器右对齐
     */
    public static final int GRAVITY_RIGHT = 7;

    public String logTag = "widget_banner";

    private Context context;

    /**
     * One dot per real image, indexes 0..imageCount-1; a page maps to dot (page - 1 + imageCount)
     * % imageCount.
     */
    private CopyOnWriteArrayList<ImageView> indicatorViews;
    /**
     * Holds imageCount + 2 pages: index 0 shows the last image, index imageCount + 1 the first,
     * and the ones between are the images in order. The adapter's count is the size of this list.
     */
    private CopyOnWriteArrayList<XCRoundRectImageView> imageViews;
    private NoSwipeViewPager viewPager;
    private BannerAdapter pagerAdapter;
    /**
     * Number of real images, used as the modulus for dot and image positions; it stays 0 until
     * setImages gets a non-empty list.
     */
    private int imageCount;

    /**
     * Page that the auto-play runnable last moved to; startPlay resets it to 1 and the idle scroll
     * state sets it to the page actually shown.
     */
    private int currentItem;
    private OnBannerClickListener onBannerClickListener;
    private BannerImageLoader onBannerImageListener;
    private OnBannerPageChangeListener onBannerPageChangeListener;
    private LinearLayout indicatorLayout;
    /**
     * Margin, width and height are in pixels when read from attributes; these defaults apply only
     * when the view is built without an attribute set.
     */
    private int indicatorMargin = 5;
    private int indicatorWidth = 8;
    private int indicatorHeight = 8;
    /**
     * With an attribute set, initAttributes replaces both drawables, using its own defaults for
     * any attribute that is absent.
     */
    private int indicatorSelectedDrawable = R.drawable.gray_radius;
    private int indicatorUnselectedDrawable = R.drawable.white_radius;
    private int indicatorAnimator = R.animator.scale_with_alpha;
    private int indicatorAnimatorReverse = 0;

    private String[] titles;
    private TextView titleView;
    private int bannerStyle = STYLE_CIRCLE_INDICATOR;
    /**
     * Milliseconds between auto steps; each re-post reads it, so a new value takes effect at the
     * next scheduled step.
     */
    private int delayTime = 2000;
    /**
     * -1 means no gravity was chosen; a chosen value reaches the dot row only when updateViewPager
     * first creates the adapter.
     */
    private int indicatorGravity = -1;
    /**
     * Scroll states switch this on and off; when false the runnable keeps re-posting itself but
     * does not change pages.
     */
    private boolean autoPlay = true;
    /**
     * Set only by clearTimers and cleared by startPlay; while true the runnable returns without
     * re-posting, which ends the chain.
     */
    private boolean paused = false;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view.
     */
    private Handler handler = new Handler();
    private TextView numIndicatorView;

    public FindBanner(Context context) {
        this(context, null);
    }

    public FindBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both lists are created before initView, which clears imageViews.
     */
    public FindBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        imageViews = new CopyOnWriteArrayList<>();
        indicatorViews = new CopyOnWriteArrayList<>();
        initView(context, attrs);
    }

    /**
     * Dimension attributes come back in pixels; the TypedArray is recycled once all values have
     * been read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Banner);
            indicatorWidth = a.getDimensionPixelSize(R.styleable.Banner_indicator_width, 8);
            indicatorHeight = a.getDimensionPixelSize(R.styleable.Banner_indicator_height, 8);
            indicatorMargin = a.getDimensionPixelSize(R.styleable.Banner_indicator_margin, 5);
            indicatorSelectedDrawable = a.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.banner_indicator_gray);
            indicatorUnselectedDrawable = a.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.banner_indicator_white);
            indicatorAnimator = a.getResourceId(R.styleable.Banner_indicator_animator, R.animator.scale_with_alpha);
            indicatorAnimatorReverse = a.getResourceId(R.styleable.Banner_indicator_animator_reverse, 0);
            a.recycle();
        }
    }


    /**
     * The layout is inflated into this frame, and the child views are found before the attributes
     * are read.
     */
    private void initView(Context context, AttributeSet attrs) {
        imageViews.clear();

        View view = LayoutInflater.from(context).inflate(R.layout.widget_findbanner, this, true);
        viewPager = view.findViewById(R.id.viewpager);

        // Keeps up to two pages on each side attached, so the neighbouring images stay loaded
        // while the carousel moves.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(DensityUtil.dpToPx(15f));

        indicatorLayout = view.findViewById(R.id.indicator);
        titleView = view.findViewById(R.id.bannerTitle);
        numIndicatorView = view.findViewById(R.id.numIndicator);
        initAttributes(context, attrs);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Maps GRAVITY_LEFT, GRAVITY_CENTER and GRAVITY_RIGHT to Android gravity flags; any other
     * value leaves the previous setting unchanged.
     */
    public void setIndicatorGravity(int type) {
        switch (type) {
            case GRAVITY_LEFT:
                this.indicatorGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case GRAVITY_CENTER:
                this.indicatorGravity = Gravity.CENTER;
                break;
            case GRAVITY_RIGHT:
                this.indicatorGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
    }

    /**
     * The titles are stored for onPageSelected, but the view is only changed when bannerStyle is
     * already a title style, so call setBannerStyle first.
     */
    public void setBannerTitle(String[] titles) {
        this.titles = titles;
        if (bannerStyle == STYLE_CIRCLE_INDICATOR_TITLE || bannerStyle == STYLE_NUM_INDICATOR_TITLE) {
            if (titles != null && titles.length > 0) {
                titleView.setVisibility(View.VISIBLE);
                indicatorLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                numIndicatorView.setBackgroundResource(R.drawable.black_background);
            }
        }
    }

    /**
     * Only makes indicator views visible and never hides them, so a view that was shown earlier
     * stays shown after the style changes.
     */
    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        switch (bannerStyle) {
            case STYLE_CIRCLE_INDICATOR:
                indicatorLayout.setVisibility(VISIBLE);
                break;
            case STYLE_NUM_INDICATOR:
                numIndicatorView.setVisibility(VISIBLE);
                numIndicatorView.setBackgroundResource(R.drawable.black_background);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Margins and padding are raw pixels; the number sits at the right edge, 10 px in
                // from the right and bottom.
                params.setMargins(0, 0, 10, 10);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                numIndicatorView.setLayoutParams(params);
                numIndicatorView.setPadding(5, 6, 5, 6);
                break;
            case STYLE_NUM_INDICATOR_TITLE:
                numIndicatorView.setVisibility(VISIBLE);
                break;
            case STYLE_CIRCLE_INDICATOR_TITLE:
                indicatorLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置图片
     *
     * @param imageUrls
     */
    public void setImages(List<?> imageUrls) {
        // setImagesInternal returns true only for a null or empty list; the pager and timer are
        // then left as they were.
        if (!setImagesInternal(imageUrls, onBannerImageListener))
            updateViewPager();
    }

    /**
     * 设置自定义图片加载
     *
     * @param imageUrls
     * @param imageLoader
     */
    public void setImages(List<?> imageUrls, BannerImageLoader imageLoader) {
        // The loader given here is used for this call only and is not stored for later setImages
        // calls.
        if (!setImagesInternal(imageUrls, imageLoader))
            updateViewPager();
    }

    /**
     * Returns true when there is nothing to show, false once the pages and dots have been rebuilt
     * for the new list.
     */
    private boolean setImagesInternal(List<?> imageUrls, BannerImageLoader customImageLoader) {
        if (imageUrls == null || imageUrls.size() <= 0) {
            Logger.e(logTag, "Please set the images data.");
            return true;
        }
        this.imageCount = imageUrls.size();
        addIndicators();
        imageViews.clear();
        // Runs imageCount + 2 times: with images A, B, C the pages become C, A, B, C, A.
        for (int index = 0; index <= imageCount + 1; index++) {
            XCRoundRectImageView view = new XCRoundRectImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object url = null;
            if (index == 0) {
                url = imageUrls.get(imageCount - 1);
            } else if (index == imageCount + 1) {
                url = imageUrls.get(0);
            } else {
                url = imageUrls.get(index - 1);
            }
            imageViews.add(view);
            if (customImageLoader != null) {
                customImageLoader.loadImage(view, url);
            } else {
                // Without a loader, each list element is cast to String and must be a URL or path
                // that ImageLoader accepts.
                ImageLoader.display(view, (String) url);
            }
        }
        // With a single image, swiping is switched off because the only page and its two copies
        // all show the same picture.
        if (imageUrls.size() <= 1) {
            viewPager.setPagingEnabled(false);
        } else {
            viewPager.setPagingEnabled(true);
        }
        return false;
    }

    /** The image (1..imageCount) a padded page shows: page 0 the last, page imageCount + 1 the first. */
    private int imagePosition(int page) {
        // Example with imageCount 3: page 0 gives (-1 + 3) % 3 + 1 = 3, page 4 gives (3 + 3) % 3 +
        // 1 = 1, and page 2 stays 2.
        return (page - 1 + imageCount) % imageCount + 1;
    }

    /**
     * Rebuilds the dot row for the current imageCount, with the first dot selected to match page
     * 1, where startPlay begins.
     */
    private void addIndicators() {
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        for (int i = 0; i < imageCount; i++) {
            ImageView indicator = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            if (i == 0) {
                indicator.setImageResource(indicatorSelectedDrawable);
            } else {
                indicator.setImageResource(indicatorUnselectedDrawable);
            }
            indicatorLayout.addView(indicator, params);
            indicatorViews.add(indicator);
        }
        // A single image hides the dot row, because there is nothing to switch between.
        if (imageCount == 1) {
            indicatorLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * The first call wires up the adapter and registers this view as its page listener; later
     * calls only notify, and POSITION_NONE makes every page rebuild.
     */
    private void updateViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new BannerAdapter();
            viewPager.setAdapter(pagerAdapter);
            viewPager.setFocusable(true);
            viewPager.addOnPageChangeListener(this);
            if (indicatorGravity != -1) {
                indicatorLayout.setGravity(indicatorGravity);
            }
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Each update restarts playback from the first real image.
        startPlay();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * 开始轮播
     */
    public void startPlay() {
        // Does nothing before setImages has created the adapter.
        if (pagerAdapter != null) {
            this.paused = false;
            // Page 1 is the first real image; page 0 is the copy of the last one.
            this.currentItem = 1;
            viewPager.setCurrentItem(currentItem);
            // Any exception from the listener call is ignored, so playback still starts.
            try {
                if (onBannerPageChangeListener != null)
                    onBannerPageChangeListener.onPageShown(imageViews.get(currentItem), currentItem);
            } catch (Exception e) {
            }
            // The pending runnable is removed before posting, so repeated calls leave only one
            // timer chain running. After clearTimers, autoPlay stays false until setAutoPlay(true)
            // or a scroll sets it again.
            if (autoPlay) {
                handler.removeCallbacks(autoPlayRunnable);
                handler.postDelayed(autoPlayRunnable, delayTime);
            }
        }
    }

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                if (autoPlay) {
                    // Steps through pages 1..imageCount + 1 and wraps: with imageCount 3, pages go
                    // 1, 2, 3, 4, and then 4 % 4 + 1 = 1.
                    currentItem = currentItem % (imageCount + 1) + 1;
                    // Reaching 1 means the step wrapped past the copy page that shows the first
                    // image. The jump is made without animation and the runnable is posted again
                    // at once, so the animated move to page 2 needs no second wait.
                    if (currentItem == 1) {
                        viewPager.setCurrentItem(currentItem, false);
                        handler.post(autoPlayRunnable);
                    } else {
                        viewPager.setCurrentItem(currentItem);
                        handler.postDelayed(autoPlayRunnable, delayTime);
                    }
                } else {
                    handler.postDelayed(autoPlayRunnable, delayTime);
                }
            }
        }
    };

    /**
     * 清除view
     */
    public void clear() {
        // The timer is left as it is (clearTimers ends it); the adapter is told that its pages are
        // gone.
        imageViews.clear();
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止轮播
     */
    public void clearTimers() {
        // paused makes any runnable still queued return without re-posting, and removeCallbacks
        // drops the one that is waiting.
        this.paused = true;
        this.autoPlay = false;
        handler.removeCallbacks(autoPlayRunnable);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // Example with imageCount 3: when idle on page 0 (copy of C) the pager jumps to page 3
        // (real C), and on page 4 (copy of A) it jumps to page 1. The jump has no animation, so
        // the picture does not change.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(imageCount, false);
                } else if (viewPager.getCurrentItem() == imageCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                // The runnable then continues from the page the user actually left it on.
                currentItem = viewPager.getCurrentItem();
                autoPlay = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // While the finger drags, the runnable keeps polling but does not move pages.
                // Settling or idle sets autoPlay back to true, which also replaces an earlier
                // setAutoPlay(false).
                autoPlay = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                autoPlay = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Last selected page, starting at 1 to match the first dot; its dot is set back to unselected
     * on the next selection.
     */
    private int currentPosition = 1;

    @Override
    public void onPageSelected(int position) {
        if (imageCount == 1) {
            indicatorLayout.setVisibility(INVISIBLE);
        }
        // Old and new dots are found through the page-to-dot formula: with imageCount 3, page 0
        // gives dot 2 and page 4 gives dot 0.
        indicatorViews.get((currentPosition - 1 + imageCount) % imageCount).setImageResource(indicatorUnselectedDrawable);
        indicatorViews.get((position - 1 + imageCount) % imageCount).setImageResource(indicatorSelectedDrawable);

        try {
            if (onBannerPageChangeListener != null) {
                // The listener receives the page index in 0..imageCount + 1 and its view, not the
                // image number; exceptions from it are ignored.
                onBannerPageChangeListener.onPageShown(imageViews.get(position), position);
            }
        } catch (Exception e) {
        }

        currentPosition = position;
        // From here position is the image number 1..imageCount, for example page 0 of 3 becomes 3.
        position = imagePosition(position);
        switch (bannerStyle) {
            case STYLE_NONE:
                break;
            case STYLE_CIRCLE_INDICATOR:
                break;
            case STYLE_NUM_INDICATOR:
                int index = position > imageCount ? imageCount : position;
                numIndicatorView.setText(index + "/" + imageCount);
                break;
            case STYLE_NUM_INDICATOR_TITLE:
                if (position > imageCount) {
                    position = imageCount;
                }
                numIndicatorView.setText(position + "/" + imageCount);
                if (titles != null && titles.length > 0) {
                    // With fewer titles than images, the index is held at titles.length: with 2
                    // titles, image 3 shows titles[1].
                    index = position > titles.length ? titles.length : position;
                    titleView.setText(titles[index - 1]);
                }
                break;
            case STYLE_CIRCLE_INDICATOR_TITLE:
                if (titles != null && titles.length > 0) {
                    index = position > titles.length ? titles.length : position;
                    titleView.setText(titles[index - 1]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt views in imageViews as pages; each page object is the view itself, so
     * identity is compared in isViewFromObject.
     */
    class BannerAdapter extends PagerAdapter {
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and re-create every page, which is
            // how new image lists and clear() reach the pager.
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
            // Pages come straight from imageViews, so the list must be filled before the pager
            // asks for them; the click listener is set again each time a page is created.
            container.addView(imageViews.get(position));
            ImageView view = imageViews.get(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        // The click position is the image's, 1..imageCount.
                        onBannerClickListener.onBannerClick(v, imagePosition(position));
                    }
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in imageViews and can be added again when its
            // page is re-created.
            container.removeView((View) object);
        }
    }

    /*---------------------------------------开放API---------------------------------------*/

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /**
     * Used only by the one-argument setImages; while it is null, list elements must be Strings.
     */
    public void setOnBannerImageListener(BannerImageLoader customImageListener) {
        this.onBannerImageListener = customImageListener;
    }

    /**
     * The listener is called by startPlay for page 1 and by onPageSelected for each page selected
     * afterwards.
     */
    public void setOnPageChangeListener(OnBannerPageChangeListener onBannerPageChangeListener) {
        this.onBannerPageChangeListener = onBannerPageChangeListener;
    }

    /**
     * 轮播图点击事件
     */
    public interface OnBannerClickListener {
        /**
         * 轮播图点击事件
         *
         * @param view
         * @param position
         */
        void onBannerClick(View view, int position);
    }

    public interface OnBannerPageChangeListener {

        /**
         * 轮播图选中事件的监听
         *
         * @param view
         * @param position
         */
        void onPageShown(ImageView view, int position);
    }

    /**
     * 图片下载类
     */
    public interface BannerImageLoader {
        /**
         * path is the list element exactly as passed to setImages, of any type the loader accepts.
         */
        void loadImage(ImageView imageView, Object path);
    }
}
