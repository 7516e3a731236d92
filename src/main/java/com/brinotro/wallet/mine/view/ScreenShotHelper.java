/*
 * Detects screenshots by watching the external images table of the media store: on each change it
 * reads the newest row and reports that path once. A path is reported only if the image was added
 * after start() and its lowercased path contains "screenshot". Observer callbacks are posted to
 * the main looper, so the query and the listener both run on the main thread.
 */
package com.brinotro.wallet.mine.view;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images and reports those whose path names a screenshot. The
 * context is only kept until start(), so the helper may be made before an activity is attached.
 */
public class ScreenShotHelper {
    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;
    /**
     * Blocks reporting the same newest image again when later change notifications arrive.
     */
    private String lastPath;
    /**
     * Kept in seconds, so it can be compared with DATE_ADDED, which the media store keeps in
     * seconds.
     */
    private long startTime;

    private ScreenShotHelper(Context context) {
        this.context = context;
    }

    public static ScreenShotHelper create(Context context) {
        return new ScreenShotHelper(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Already watching: a second start() keeps the first startTime.
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis() / 1000;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatest() {
        String path = null;
        long added = 0;
        Cursor cursor = null;
        try {
            // Sorted newest first, so only the first row is read.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
                added = cursor.getLong(1);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // For example, with startTime 500 an image added at 480 is skipped even if it is the
        // newest; a null path or a repeat of lastPath is skipped too.
        if (path == null || added < startTime || path.equals(lastPath)
                || !path.toLowerCase().contains("screenshot")) {
            return;
        }
        lastPath = path;
        if (listener != null) {
            listener.onScreenShot(path);
        }
    }

    public interface OnScreenShotListener {
        void onScreenShot(String path);
    }
}
