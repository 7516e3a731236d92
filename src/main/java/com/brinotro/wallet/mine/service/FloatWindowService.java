/*
 * Shows an image file named by the start intent in a window drawn over other apps, and tears that
 * window down when it is tapped or the service is destroyed. Each start that carries a path
 * replaces any window already shown. windowManager and floatView together describe the one window
 * that is attached at a time.
 */
package com.brinotro.wallet.mine.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows the screenshot at the "local_screen_shot" path in a small floating window; a tap or the
 * service's end removes it.
 */
public class FloatWindowService extends Service {
    private WindowManager windowManager;
    /**
     * Non-null only while its view is attached to the window manager, and removeFloatView relies
     * on this.
     */
    private ImageView floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String path = intent == null ? null : intent.getStringExtra("local_screen_shot");
        if (path != null) {
            // Drops the previous overlay first, while windowManager and floatView still refer to
            // it, so repeated starts don't stack windows.
            removeFloatView();
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            floatView = new ImageView(this);
            floatView.setImageBitmap(BitmapFactory.decodeFile(path));
            floatView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopSelf();
                }
            });
            // This is 96 dp in pixels: at density 3.0 the window is 288 px wide and 288 * 16 / 9 =
            // 512 px tall.
            int size = (int) (96 * getResources().getDisplayMetrics().density);
            // TYPE_APPLICATION_OVERLAY is required from Build.VERSION_CODES.O on.
            // FLAG_NOT_FOCUSABLE leaves key input with the window behind.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size * 16 / 9,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            try {
                windowManager.addView(floatView, params);
            } catch (Exception e) {
                // addView can throw, for example without overlay permission; clearing floatView
                // stops removeFloatView from removing a view that was never added.
                floatView = null;
            }
        }
        return START_NOT_STICKY;
    }

    private void removeFloatView() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeFloatView();
        super.onDestroy();
    }
}
