/*
 * Keeps one view per display state (loading, content, empty, error) in arrays indexed by the mode
 * constants, and shows the view of the current mode inside a shared container. Views can be
 * registered in any order. A view is attached only when its mode is current and a container is
 * set; otherwise it waits until setMode switches to it. Each switch clears the container through
 * the subclass's shouldRemoveView, adds the stored view, wires the retry listener for the error
 * state and starts the loading animation for the loading state.
 */
package com.brinotro.wallet.base.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brinotro.wallet.base.R;

/**
 * 为了给ContentView切换不同的显示状态，需要StateContainer和ContentView的containter一致
 * 可以先调用setContainer设置
 */
public abstract class StateViewHelper {
    /**
     * 加载中状态
     */
    public final static int MODE_LOADING = 0;
    /**
     * 内容显示状态
     */
    public final static int MODE_CONTENT = 1;
    /**
     * 空数据状态
     */
    public final static int MODE_EMPTY = 2;
    /**
     * 错误状态
     */
    public final static int MODE_ERROR = 3;

    /**
     * Starts as MODE_CONTENT, so a first setMode(MODE_CONTENT) does nothing, and a content view
     * registered afterwards is attached at once.
     */
    private int mode = MODE_CONTENT;

    private Animation loadingAnimation;
    /**
     * Both arrays have one slot for each mode constant from 0 to 3; checkMode validates the mode
     * before either array is written.
     */
    private View[] stateViews = new View[4];
    private ViewGroup.LayoutParams[] stateLayoutParams = new ViewGroup.LayoutParams[4];
    private ViewGroup container = null;
    private Context context = null;
    private Drawable emptyBackground = null;

    /**
     * 错误状态中的重试listener
     */
    private View.OnClickListener retryListener;

    public StateViewHelper(Context context) {
        this.context = context;
    }

    public void setContainer(ViewGroup viewGroup) {
        container = viewGroup;
    }

    /**
     * 增加Context Layout
     *
     * @param layoutId 布局ID
     */
    public void setContentLayout(@LayoutRes int layoutId) {
        // attachToRoot is false, so setStateView decides when the view is added, and the
        // MATCH_PARENT params passed here replace whatever the layout root declared.
        setContentView(LayoutInflater.from(context).inflate(layoutId, container, false),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 增加Context Layout
     *
     * @param contentView 布局
     */
    public void setContentView(View contentView) {
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 增加 Context Layout
     */
    public void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        setStateView(contentView, layoutParams, MODE_CONTENT);
    }

    public void setStateView(View stateView, ViewGroup.LayoutParams layoutParams, int mode) {
        checkMode(mode);
        stateViews[mode] = stateView;
        stateLayoutParams[mode] = layoutParams;
        // Registering a new view for the mode now showing swaps it in place: the container is
        // cleared, the new view is added, and the same error and loading follow-up as in setMode
        // runs. For any other mode the view is only stored.
        if (this.mode == mode && container != null) {
            removeStateViews();
            container.addView(stateView, layoutParams);
            if (this.mode == MODE_ERROR && retryListener != null) {
                // The error layout must contain error_retry_btn whenever a retry listener is set,
                // or this throws NullPointerException.
                View button = findStateView(R.id.error_retry_btn);
                button.setOnClickListener(retryListener);
            }
            if (this.mode == MODE_LOADING) {
                showLoadingAnimation();
            }
        }
    }

    public void setStateView(View stateView, int mode) {
        setStateView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), mode);
    }

    public void setStateLayout(@LayoutRes int layoutId, int mode) {
        setStateView(LayoutInflater.from(context).inflate(layoutId, container, false),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
                mode);
    }

    /**
     * The listener is applied only when the error view is next attached, so setting it while the
     * error state is already showing does not reach the button.
     */
    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * Decides which container children count as state views; children it rejects survive every
     * mode switch.
     */
    public abstract boolean shouldRemoveView(View view);

    /**
     * 主要是用于错误状态下findViewById失败的时候使用
     */
    public View findStateView(int id) {
        View view;
        // Looks in the attached hierarchy first, then in stored views that have no parent,
        // checking them in mode order: loading, content, empty, error. Returns null when no view
        // has the id.
        if (container == null) {
            view = null;
        } else {
            view = container.findViewById(id);
        }
        if (view == null) {
            for (View stateView : stateViews) {
                if (stateView != null) {
                    // Attached views were already covered by the container search, so only
                    // detached ones are scanned here.
                    if (stateView.getParent() == null) {
                        view = stateView.findViewById(id);
                        if (view != null)
                            break;
                    }
                }
            }
        }
        return view;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 设置容器的显示内容
     */
    public void setMode(int mode) {
        // Setting the current mode again is a no-op, so the view is not re-added and the loading
        // animation does not restart.
        if (mode != this.mode) {
            this.mode = mode;
            checkMode(mode);
            removeStateViews();
            View view = stateViews[mode];
            // content != null mean loading, error, empty, content
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = stateLayoutParams[mode];
                // Reached only when null params were stored through setStateView; the fallback
                // wraps the height instead of filling it.
                if (layoutParams == null)
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Without a container the mode is recorded but nothing is attached, and a later
                // setContainer alone does not attach it.
                if (container != null) {
                    container.addView(view, layoutParams);
                    if (this.mode == MODE_ERROR && retryListener != null) {
                        // Same retry-button requirement as in setStateView.
                        View button = findStateView(R.id.error_retry_btn);
                        button.setOnClickListener(retryListener);
                    }
                    if (this.mode == MODE_LOADING) {
                        showLoadingAnimation();
                    }
                }
            }
        }
    }

    private void showLoadingAnimation() {
        // The loading layout must contain an ImageView with the id h_x_loading, or this throws. A
        // fresh animation is loaded on every entry into the loading state, and the linear
        // interpolator keeps its speed constant.
        ImageView imageView = (ImageView) findStateView(R.id.h_x_loading);
        imageView.setBackgroundResource(R.mipmap.common_loading);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(loadingAnimation);
        loadingAnimation.start();
    }


    private void removeStateViews() {
        if (container != null) {
            int count = container.getChildCount();
            // count is read before any removal, so shouldRemoveView must accept null, which
            // getChildAt returns for an index past the current last child.
            for (int i = 0; i < count; i++) {
                View currentView = container.getChildAt(i);
                if (shouldRemoveView(currentView)) {
                    container.removeView(currentView);
                }
            }
        }
    }

    /**
     * Accepts exactly the four mode constants 0 to 3; any other value throws IllegalStateException
     * before an array is indexed.
     */
    private void checkMode(int mode) {
        if (mode != MODE_EMPTY && mode != MODE_ERROR && mode != MODE_LOADING && mode != MODE_CONTENT)
            throw new IllegalStateException("illegal mode for content, please check " + StateViewHelper.class.getSimpleName());
    }
}
