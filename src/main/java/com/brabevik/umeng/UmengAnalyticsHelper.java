/*
 * Provides static helpers around MobclickAgent for analytics setup, page tracking and event
 * logging. initAnalytics configures the agent with an app key and channel and sets the normal
 * scenario type. startPage and endPage bracket a page's visit, and the event methods send a named
 * event with an optional label or parameter map.
 */
package com.brabevik.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengAnalyticsHelper {
    public static void initAnalytics(Context context,String appKey, String channelId) {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context,appKey, channelId));
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
    public static void startPage(Context context,String pageName){
        MobclickAgent.onPageStart( pageName);
        // Session resume is reported only for an Activity context; for any other context only the
        // page start is recorded.
        if(context instanceof Activity){
            MobclickAgent.onResume( context);
        }
    }

    public static void endPage(Context context,String pageName){
        MobclickAgent.onPageEnd(pageName);
        if(context instanceof Activity){
            MobclickAgent.onPause(context);
        }
    }

    /**
     * Unlike the other helpers, this is an instance method and passes a null context; a null or
     * empty label sends the event without one.
     */
    public void logEventWithLabel(String id, String label) {
        if (TextUtils.isEmpty(label)) {
            MobclickAgent.onEvent(null, id);
        } else {
            MobclickAgent.onEvent(null, id, label);
        }
    }


    public static void logEventWithParams(Context context,String id, HashMap<String, String> maps) {
        try {
            // A null or empty map falls back to logSimpleEvent, so the event is still recorded
            // without parameters.
            if(maps == null || maps.size() == 0){
                logSimpleEvent(context,id);
            }else{
                MobclickAgent.onEvent(context, id, maps);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void logSimpleEvent(Context context,String eventName){
        try{
            MobclickAgent.onEvent(context,eventName);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
