package com.brinotro.wallet;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevik.umeng.UmengAnalyticsHelper;
import com.brabevik.umeng.UmengShareManager;
import com.zalleza.datamanager.AppConstants;
import com.zalleza.datamanager.AppGlobals;
import com.zalleza.datamanager.api.DataRepository;
import com.zalleza.datamanager.api.UserSession;
import com.zalleza.datamanager.model.MineInfoData;

/**
 * The application: fills AppGlobals, which the data layer reads, and sets up the repository, the
 * router and the analytics and share libraries before any screen starts.
 */
public class XCApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppGlobals.application = this;
        AppGlobals.context = this;
        // If the lookup throws, versionCode and versionName keep their previous values and startup
        // goes on.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppGlobals.versionCode = info.versionCode;
            AppGlobals.versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppGlobals.environment = getPackageName();
        AppGlobals.model = Build.MODEL;
        AppGlobals.osVersion = Build.VERSION.RELEASE;
        // initAnalytics below reads channel and appKey when it is called, so channel must be
        // assigned before that call.
        AppGlobals.channel = "official";
        AppGlobals.cacheDir = getCacheDir();
        AppGlobals.baseUrl = "http://" + AppConstants.UrlConstants.host;
        DataRepository.getInstance().init(this);
        ARouter.init(this);
        // initAnalytics is the analytics set-up: it configures the library with the app key and channel.
        UmengAnalyticsHelper.initAnalytics(this, AppGlobals.appKey, AppGlobals.channel);
        UmengShareManager.getInstance(this).initShareSdk();
        // Runs last, so the user fields match the stored session before the first screen starts.
        refreshState(this);
    }

    /** Brings AppGlobals' user fields in line with the stored session. */
    public static void refreshState(Context context) {
        UserSession session = UserSession.getInstance();
        AppGlobals.userToken = session.getToken();
        AppGlobals.phoneNumber = session.getPhone();
        // The token and phone are copied even when logged out. userId is set only when the session
        // is logged in and holds a person; otherwise it is null.
        MineInfoData person = session.isLoggedIn() ? session.getPerson() : null;
        AppGlobals.userId = person == null ? null : person.userId;
    }

    /** No push SDK is in the app: the alias and tags are the user fields, kept current. */
    public static void updatePushAliasAndTags(Context context) {
        refreshState(context);
    }
}
