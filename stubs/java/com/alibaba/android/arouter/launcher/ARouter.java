// Stand-in for ARouter (com.alibaba:arouter-api). The real library finds its route tables by
// scanning dex files or through its Gradle plugin, which do not exist under the JVM; this one maps
// the @Route path of each activity that the manifest declares, and injects @Autowired fields
// through the <Class>$$ARouter$$Autowired classes.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static void init(Application application) {
        appContext = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // nothing to inject in this class
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "inject failed for " + target.getClass().getName(), e);
        }
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) {
            // An empty or null path throws IllegalArgumentException here, where the library throws
            // its own HandlerException.
            throw new IllegalArgumentException("ARouter: empty route path");
        }
        return new Postcard(path);
    }

    /** Looks up a provider service; none is registered in this app, so the answer is null. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    /** Opens the activity that declares the postcard's path; returns null, as the library does for activities. */
    public Object navigation(Context context, Postcard postcard, final int requestCode) {
        final Context from = context != null ? context : appContext;
        if (from == null) {
            throw new IllegalStateException("ARouter: call init(application) first");
        }
        Class<?> destination = findRoute(from, postcard.getPath());
        if (destination == null) {
            // An unknown path only logs a warning and returns null; no degrade service, lost
            // callback or debug toast is used, as the library does.
            Log.w(TAG, "No route for path " + postcard.getPath());
            return null;
        }
        final Intent intent = new Intent(from, destination);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != -1) {
            intent.setFlags(postcard.getFlags());
        } else if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && from instanceof Activity) {
                    ((Activity) from).startActivityForResult(intent, requestCode);
                } else {
                    from.startActivity(intent);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    private synchronized Class<?> findRoute(Context context, String path) {
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if (activities != null) {
                    for (ActivityInfo info : activities) {
                        try {
                            Class<?> type = Class.forName(info.name);
                            Route route = type.getAnnotation(Route.class);
                            if (route != null) {
                                // Only activities that the manifest lists are routable, and the
                                // table is filled once and then reused.
                                routes.put(route.path(), type);
                            }
                        } catch (ClassNotFoundException e) {
                            Log.w(TAG, "Activity class not found: " + info.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Cannot read the package's activities", e);
            }
        }
        return routes.get(path);
    }
}
