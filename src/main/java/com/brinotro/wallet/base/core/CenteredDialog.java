/*
 * Base for dialogs whose subclasses supply the content view. initDialog installs that view, keeps
 * the window and its attributes object, allows cancelling by an outside touch, dims what lies
 * behind and sets the window animations. The position, size, alpha and dim setters write straight
 * into the kept attributes object, and gravity and animations go to the kept window, so initDialog
 * must run before any of them.
 */
package com.brinotro.wallet.base.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brinotro.wallet.base.R;

public abstract class CenteredDialog extends Dialog {
    private Window window;
    private WindowManager.LayoutParams layoutParams;

    protected CenteredDialog(Context context) {
        super(context, R.style.DT_DIALOG_THEME);
    }

    protected CenteredDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Subclasses call this themselves; until they do, window and layoutParams stay null and every
     * setter below throws NullPointerException.
     */
    protected void initDialog() {
        // createContentView runs before window and layoutParams are assigned, so an implementation
        // of it cannot use them.
        super.setContentView(createContentView());
        window = getWindow();
        layoutParams = window.getAttributes();
        super.setCanceledOnTouchOutside(true);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景设置为有遮罩
        layoutParams.alpha = 0.98765F;
        layoutParams.dimAmount = 0.56789F;//设置遮挡层透明度，0为全透明
        window.setWindowAnimations(R.style.DT_DIALOG_ANIMATIONS);
    }

    protected abstract View createContentView();

    /**
     * x and y are window offsets, read relative to the gravity given through setGravity.
     */
    public void setPosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
    }

    public void setSize(int width, int height) {
        layoutParams.width = width;
        layoutParams.height = height;
    }

    public int getWidth() {
        return layoutParams.width;
    }

    public int getHeight() {
        return layoutParams.height;
    }

    public void setGravity(int gravity) {
        window.setGravity(gravity);
    }

    public void setWindowAnimations(int resId) {
        window.setWindowAnimations(resId);
    }

    public void setAlpha(float alpha) {
        layoutParams.alpha = alpha;
    }

    public void setDimAmount(float dimAmount) {
        layoutParams.dimAmount = dimAmount;
    }
}
