/*
 * Appends one keyword label to a row container per call, colouring it by its index in a rotation
 * of three colours. Callers pass indexes in order, starting at 0, so the first call empties the
 * container before labels build up again. Sizes are converted from dp using the activity's screen
 * density.
 */
package com.brinotro.wallet.home.helper;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotro.wallet.R;
import com.brinotro.wallet.base.core.TitleActivity;

/**
 * 关键词标签：在容器中按顺序追加一个带边框的小标签，颜色随序号轮换；序号 0 先清空容器
 */
public class IndexedKeywordLabelHelper {

    private static final int[] LABEL_COLORS = {R.color.home_label_0, R.color.home_label_1, R.color.home_label_2};

    public static void addKeyword(int index, LinearLayout container, String keyword, TitleActivity activity) {
        if (index == 0) {
            // A bind starts afresh, so a recycled row shows only its own item's labels.
            container.removeAllViews();
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // The colour repeats every three labels: index 4 gives 4 % 3 = 1, which is home_label_1.
        int color = activity.getResources().getColor(LABEL_COLORS[index % LABEL_COLORS.length]);

        TextView label = new TextView(activity);
        label.setText(keyword);
        label.setTextColor(color);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        // Padding of 4 by 1 dp, so on a density of 3 that is 12 px left and right and 3 px top and
        // bottom, truncated to whole pixels.
        label.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(2 * density);
        // A half-dp stroke, kept to at least 1 px. At density 1.5, 0.75 truncates to 0, so 1 is
        // used instead.
        border.setStroke(Math.max(1, (int) (0.5f * density)), color);
        label.setBackground(border);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only labels after the first get the 5 dp gap, so the row starts flush with the
        // container's edge.
        params.leftMargin = index == 0 ? 0 : (int) (5 * density);
        container.addView(label, params);
    }
}
