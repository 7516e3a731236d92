package com.zalleza.utils;

import android.content.res.Resources;

/**
 * Size helpers based on the system display metrics.
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which
        // becomes 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The share that part is of whole, e.g. 40 of 50 gives 0.8. */
    public static float ratio(int part, int whole) {
        // A whole of zero gives 0 instead of dividing by zero.
        return whole == 0 ? 0f : (float) part / whole;
    }
}
