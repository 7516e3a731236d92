package com.zalleza.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class ImageLoader {

    /**
     * Glide ties the request to the view's context.
     */
    public static void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** The resource shows while loading and when the image cannot be had. */
    public static void load(ImageView view, String url, int placeholder) {
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    /**
     * Same as load with a placeholder.
     */
    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        load(view, url, placeholder);
    }

    /**
     * Same as load without a placeholder.
     */
    public static void display(ImageView view, String url) {
        load(view, url);
    }

    /**
     * Same as load with a placeholder.
     */
    public static void display(ImageView view, String url, int placeholder) {
        load(view, url, placeholder);
    }

    /** The drawable with its bounds set to its own size, as compound drawables need. */
    public static Drawable getDrawable(Context context, int resId) {
        // The id must name a drawable, since the result is used directly.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Without bounds, setCompoundDrawables would draw nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Same as getDrawable.
     */
    public static Drawable getBoundedDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }
}
