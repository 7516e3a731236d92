package com.zalleza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row that holds an input field and its buttons on the carrier-check form.
 */
public class InputEditLayout extends LinearLayout {

    /**
     * Both constructors only pass through to LinearLayout.
     */
    public InputEditLayout(Context context) {
        super(context);
    }

    public InputEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
