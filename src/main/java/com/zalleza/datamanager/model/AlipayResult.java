package com.zalleza.datamanager.model;

import java.util.Map;

/**
 * The answer of Alipay's payV2: resultStatus ("9000" is paid), result and memo.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, so mayStillBePaid returns false.
     */
    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /** "8000" (processing) and "6004" (result unknown): the payment may still go through. */
    public boolean mayStillBePaid() {
        // The constant comes first, so a null status gives false instead of throwing.
        return "8000".equals(resultStatus) || "6004".equals(resultStatus);
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
