package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing, which cannot be had here). It takes no money
 * and answers unpaid (resultStatus 6001, the user left the payment); only a test's own call to
 * setPaidForTests makes it answer paid (9000).
 */
public class PayTask {
    private static volatile boolean paidForTests = false;
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: makes the following payments answer paid. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /**
     * Returns at once and shows nothing; the SDK's payV2 blocks while the payment runs.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
