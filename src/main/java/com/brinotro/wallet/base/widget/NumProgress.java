/*
 * Progress bar with a number label. initView inflates a layout holding a ProgressBar and a
 * TextView into this frame. setMtvLeft sets the progress and places the text at the horizontal
 * point that matches the filled fraction of the bar.
 */
package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotro.wallet.base.R;

/**
 * @Package: com.brinotro.wallet.base.widget
 * @ClassName: NumProgress
 * @Description: TODO 显示数字的进度条
 */
public class NumProgress extends FrameLayout {
    private ProgressBar progressBar;
    private TextView numText;
    private int numberValue;


    public NumProgress(Context context) {
        super(context);
        initView();
    }

    public NumProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NumProgress(Context context,
                         AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflated without a parent, so the layout's root loses its layout_ attributes and addView
        // gives it this frame's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_progress, null);
        addView(view);
        progressBar = view.findViewById(R.id.progress_bar);
        numText = view.findViewById(R.id.tv_num);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setMtvLeft(int progress) {
        progressBar.setProgress(progress);
        // The float cast avoids integer division. Example: progress 30, max 100 and width 400 give
        // 0.3 * 400 = 120 px. Before the bar is measured, its width is 0 and the text starts at 0.
        int textLeft = (int) (((float) progress / progressBar.getMax()) * progressBar.getMeasuredWidth());
        // Positions the text directly with layout(), from textLeft to the bar's right edge; a
        // later layout pass of its parent places it again by the parent's own rules.
        numText.layout(textLeft, progressBar.getTop() + progressBar.getPaddingTop(), progressBar.getRight(), progressBar.getBottom());
        invalidate();
    }
}
