package com.zalleza.datamanager.model;

import java.io.Serializable;

/**
 * The state of the user's credit report: the report on record (null when there is none), the
 * prices of the simple and detailed reports and the authorization page.
 */
public class LoanOnlineStatusModel implements Serializable {
    /**
     * Null when no report is on record, so check it before reading its fields.
     */
    private CreditInfoBean creditInfo;
    /**
     * Both prices are kept as the text that was sent.
     */
    private String simpleAmt;
    private String detailAmt;
    private String authUrl;

    public CreditInfoBean getCreditInfo() {
        return creditInfo;
    }

    public String getSimpleAmt() {
        return simpleAmt;
    }

    public String getDetailAmt() {
        return detailAmt;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public static class CreditInfoBean implements Serializable {
        /** "1" base report, "2" standard report. */
        private String type;
        private String status;
        private String content;
        private String remark;
        private String phone;
        /**
         * false when the flag was not sent.
         */
        private boolean updateFlag;

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }

        public String getPhone() {
            return phone;
        }

        public boolean getUpdateFlag() {
            return updateFlag;
        }
    }
}
