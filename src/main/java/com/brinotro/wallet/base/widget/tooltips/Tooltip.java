/*
 * Builds a tooltip as a PopupWindow whose content is an optional arrow above a padded text bubble.
 * Builder collects the anchor, text and options, make creates a TooltipView from them, and
 * TooltipView.show drops the popup below the anchor. The whole content is laid out in the
 * TooltipView constructor, so changes to the builder after make have no effect.
 */
package com.brinotro.wallet.base.widget.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown against an anchor view: built with Builder, made with make, shown with
 * TooltipView.show. A tap on it or beside it closes it.
 */
public class Tooltip {

    /**
     * Dark gray with partial transparency, shared by the bubble and the arrow so they look like
     * one shape.
     */
    private static final int BUBBLE_COLOR = Color.parseColor("#CC333333");

    /**
     * The gravity is stored, but show always places the popup below the anchor.
     */
    public enum Gravity {
        BOTTOM
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static class Builder {
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        CharSequence text;
        boolean arrow;
        /**
         * 0 or less means no width limit for the text.
         */
        int maxWidth;
        boolean overlay;

        public Builder anchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            this.gravity = gravity;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        /**
         * Returns the same builder; the work happens in make.
         */
        public Builder build() {
            return this;
        }
    }

    public static class TooltipView {
        private final Context context;
        private final Builder builder;
        private final PopupWindow popup;

        /**
         * The anchor must be set before make when the arrow is on, since its width is read here.
         * An anchor not yet laid out has width 0, so the arrow sits at the left edge.
         */
        TooltipView(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (builder.arrow) {
                int size = (int) (8 * density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * size, size);
                // Centres the arrow under the anchor, because the popup's left edge lines up with
                // the anchor's. Example: a 100 px anchor at density 2 gives size 16 and margin 50
                // - 16 = 34, so the 32 px arrow spans 34 to 66.
                params.leftMargin = Math.max(0, builder.anchor.getWidth() / 2 - size);
                content.addView(new ArrowView(context), params);
            }
            TextView textView = new TextView(context);
            int padding = (int) (8 * density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setBackgroundColor(BUBBLE_COLOR);
            textView.setTextColor(Color.WHITE);
            textView.setText(builder.text);
            if (builder.maxWidth > 0) {
                textView.setMaxWidth(builder.maxWidth);
            }
            content.addView(textView);
            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background is set because older Android versions need a background for
            // outside touches to dismiss a PopupWindow.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            // A tap anywhere on the bubble or arrow closes the popup.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        }

        public void show() {
            // A second show while the popup is open is ignored.
            if (popup.isShowing()) {
                return;
            }
            popup.showAsDropDown(builder.anchor);
            if (builder.overlay) {
                // The popup's window exists only after it is shown, so the dim flag is added here
                // by updating the root view's window layout.
                View root = popup.getContentView().getRootView();
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // The screen behind is dimmed by 30 percent.
                params.dimAmount = 0.3f;
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
            }
        }
    }

    /** The small triangle that points up at the anchor. */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setColor(BUBBLE_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // The triangle has its point at the top centre and its base along the bottom edge, so
            // it points up at the anchor.
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
