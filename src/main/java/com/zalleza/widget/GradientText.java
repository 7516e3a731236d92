/*
 * Draws its text with a left-to-right linear gradient between two fixed colours across the view's
 * measured width, rebuilding the shader whenever layout changes the bounds.
 */
package com.zalleza.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradientText extends AppCompatTextView {

    public GradientText(Context context) {
        this(context, null);
    }

    public GradientText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The gradient varies along x only, and CLAMP holds the end colours past either edge;
            // it sits on the shared text paint, so all later drawing uses it until the next bounds
            // change.
            getPaint().setShader(new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.parseColor("#FF7200"), Color.parseColor("#F72828"), Shader.TileMode.CLAMP));
        }
    }
}
