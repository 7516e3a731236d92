package com.brabevik.umeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Thin wrappers over the analytics library; each call forwards straight through, so behaviour on
 * null ids follows that library.
 */
public class UmengAnalyticsHelper {
    public static void logEvent(Context context,String eventId, String label) {
        com.umeng.analytics.c.a(new com.umeng.analytics.c.b_2(context,eventId, label));
        com.umeng.analytics.c.a(context, com.umeng.analytics.c.a_2.E_UM_NORMAL);
    }
    public static void startPage(Context context,String pageName){
        com.umeng.analytics.c.a( pageName);
        // Only an Activity context gets the per-activity call; an application context records the
        // page name alone.
        if(context instanceof Activity){
            com.umeng.analytics.c.b( context);
        }
    }

    public static void endPage(Context context,String pageName){
        com.umeng.analytics.c.b(pageName);
        if(context instanceof Activity){
            com.umeng.analytics.c.a(context);
        }
    }

    public void logEventWithLabel(String id, String label) {
        if (TextUtils.isEmpty(label)) {
            com.umeng.analytics.c.c(id);
        } else {
            com.umeng.analytics.c.a(id, label);
        }
    }


    public static void logEventWithParams(Context context,String id, HashMap<String, String> maps) {
        try {
            // A null or empty map falls back to a plain event rather than sending an empty
            // parameter set.
            if(maps == null || maps.size() == 0){
                logSimpleEvent(context,id);
            }else{
                com.umeng.analytics.c.a(context, id, maps);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void logSimpleEvent(Context context,String eventName){
        try{
            com.umeng.analytics.c.c(context,eventName);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
