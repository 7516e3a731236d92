/*
 * Reply envelope with a status code, message and trace fields, plus a data part holding an auth
 * code and task details.
 */
package com.zalleza.datamanager.model;

public class AuthMobileDO {

    public DataBean data;
    public int code;
    public String message;
    public String traceId;
    public String dataStamp;

    public static class DataBean {

        public String auth_code;
        public int guide_code;
        public String task_id;
        public String task_stage;
    }
}
