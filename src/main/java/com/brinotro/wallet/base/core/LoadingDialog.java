/*
 * A small centered loading dialog that spins one image. The constructor inflates the layout and
 * loads a rotation animation with a linear interpolator. It then sets up the base dialog as
 * cancelable by back press and by an outside touch, with no dimming, and sizes it to a 60 dp
 * square. Callers start and stop the spin with startLoading and stopLoading, which only animate
 * the image and never show or dismiss the dialog.
 */
package com.brinotro.wallet.base.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotro.wallet.base.R;

public class LoadingDialog extends CenteredDialog {

    private View rootView;
    private ImageView loadingImage;
    private Context context;


    private Animation loadingAnimation = null;
    private Drawable background = null;

    public LoadingDialog(Context context) {
        super(context, R.style.DT_DIALOG_THEME_SVG);

        this.context = context;
        // Inflated with no parent; the view is handed over through createContentView and not
        // attached here.
        rootView = LayoutInflater.from(context).inflate(R.layout.base_dt_now_page_loading, null);
        loadingImage = rootView.findViewById(R.id.loding_img);
        loadingImage.setBackgroundResource(R.mipmap.common_loading);

        // 旋转动画
        if(loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }

        super.initDialog();
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);

        this.setDimAmount(0);

        // 60 dp in pixels, used for both width and height, e.g. 165 px at density 2.75.
        int size = dp2px(context,60) ;
        this.setSize(size, size);
    }


    /**
     * According to the resolution of the phone from dp units become px (pixels)
     */


    public static int dp2px(Context context,int dpValue) {
        // Rounds to nearest by adding 0.5 before the int cast truncates: 60 dp at density 1.5
        // gives 90.5, so 90, and at density 2.75 gives 165.5, so 165.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }


    @Override
    protected View createContentView() {
        return rootView;
    }


    public void startLoading() {
        // The same Animation object is reused on every call; clearAnimation in stopLoading halts
        // it.
        loadingImage.startAnimation(loadingAnimation);
    }


    public void stopLoading() {
        loadingImage.clearAnimation();
    }


    public ImageView getLoadingImage() {
        return loadingImage;
    }


    /**
     * Returns a new view built with the constructor's context; it is not added to the dialog's
     * layout.
     */
    public TextView createTextView() {
        return new TextView(context);
    }
}
