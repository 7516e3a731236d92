/*
 * Configures UMeng social sharing with WeChat and QQ credentials and opens a share panel for a web
 * link. Callers set the static credential fields, get the instance with a Context, call
 * initShareSdk, and then call share. handleActivityResult forwards the host's activity results to
 * UMShareAPI. Every method works through the static appContext, which each getInstance call
 * replaces with the context just passed.
 */
package com.brabevik.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UmengShareManager {

    /**
     * Holds whichever context was passed to getInstance most recently; share shows its panel only
     * when this is an Activity.
     */
    private static Context appContext;

    private static UmengShareManager instance;

    /**
     * These credentials are read when initShareSdk runs, so they must be assigned before that
     * call; each defaults to an empty string.
     */
    public static String weixinAppId = "";
    public static String weixinAppSecret = "";
    public static String qqAppId = "";
    public static String qqAppSecret = "";

    private UmengShareManager() {

    }

    /**
     * Creates the instance on the first call only; later calls return the same object but still
     * overwrite appContext.
     */
    public static UmengShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new UmengShareManager();
        }
        UmengShareManager.appContext = context;
        return instance;
    }

    public void initShareSdk() {
        PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
        PlatformConfig.setQQZone(qqAppId, qqAppSecret);
        Config.DEBUG = false;
        UMShareAPI.get(appContext);
    }

    /**
     * Passes the host Activity's result on to UMShareAPI for a share started through this manager.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(appContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 默认分享
     */
    private UMShareListener defaultShareListener = new UMShareListener() {
        // Used when share gets a null listener; the start callback does nothing, and each of the
        // other callbacks logs and shows a long Toast on appContext.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("share","成功了=======================================");

            Toast.makeText(appContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("share","失败=======================================!!!!!!!!!!!!");

            // The error Toast appends the throwable's message to the failure text.
            Toast.makeText(appContext, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("share","取消了=======================================222222222222222");


            Toast.makeText(appContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    public void share(String shareUrl, String shareTitle, String shareDesc, String shareThumb, UMShareListener dialogListener) {
        UMImage image;
        // A null or empty thumbnail falls back to the app's launcher icon; otherwise the string is
        // handed to UMImage unchanged.
        if (TextUtils.isEmpty(shareThumb)) {
            image = new UMImage(appContext, R.drawable.ic_launcher);
        } else {
            image = new UMImage(appContext, shareThumb);
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareDesc);//描述

        UMShareListener shareListener = dialogListener;

        // A null listener is replaced by defaultShareListener, so the share outcome is always
        // reported to something.
        if (dialogListener == null) {
            shareListener = defaultShareListener;
        }

        // If appContext is not an Activity, no panel opens and no listener is called; the panel
        // offers exactly four platforms.
        if (appContext instanceof Activity) {
            new ShareAction((Activity) appContext).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE)
                    .setCallback(shareListener).open();
        }
    }

}
