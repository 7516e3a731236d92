/*
 * Shows a message as a short toast; showToast makes exactly the same call.
 */
package com.zalleza.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg, Context context) {
        show(msg, context);
    }
}
