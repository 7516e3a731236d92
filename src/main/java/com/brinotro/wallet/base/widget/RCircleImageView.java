/*
 * Adds no behaviour to CircleImageView. Each of its three constructors passes its arguments
 * straight to the matching superclass constructor, so it is set up and drawn just as the library
 * view is.
 */
package com.brinotro.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class RCircleImageView extends CircleImageView {

    public RCircleImageView(Context context) {
        super(context);
    }

    public RCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
