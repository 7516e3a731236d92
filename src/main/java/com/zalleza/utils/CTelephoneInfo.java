/*
 * Keeps one process-wide instance that holds the IMEIs of SIM slots 0 and 1. Nothing is read until
 * refresh runs, so the getters return null before that, and also for any slot that fails to read.
 */
package com.zalleza.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The IMEIs of the two SIM slots; each stays null where the system does not give it out.
 */
public class CTelephoneInfo {
    private static CTelephoneInfo instance;
    private final Context context;
    private String imei1;
    private String imei2;

    private CTelephoneInfo(Context context) {
        // Only the application context is kept, so the shared instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first call's context builds the instance, and contexts passed later are ignored.
     */
    public static CTelephoneInfo getInstance(Context context) {
        if (instance == null) {
            instance = new CTelephoneInfo(context);
        }
        return instance;
    }

    public void refresh() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei1 = readImei(tm, 0);
        imei2 = readImei(tm, 1);
    }

    private static String readImei(TelephonyManager tm, int slot) {
        try {
            // From API 26 getImei(slot) is used; below it, getDeviceId(slot) is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.getImei(slot);
            }
            return tm.getDeviceId(slot);
        } catch (Exception e) {
            return null;
        }
    }

    public String getImei1() {
        return imei1;
    }

    public String getImei2() {
        return imei2;
    }
}
