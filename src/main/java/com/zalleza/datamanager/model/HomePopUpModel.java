/*
 * Flat record for a home pop-up message: ids, style and type codes, display text, a button,
 * counters and time fields.
 */
package com.zalleza.datamanager.model;

public class HomePopUpModel {

    public int id;
    public int style;
    public String pictureUrl;
    public String url;
    public int messageId;
    public String content;
    public String title;
    public int sysUserId;
    public int sendAmount;
    public int clickAmount;
    public int status;
    /**
     * The three time fields are longs, while lengthTime is an int.
     */
    public long createTime;
    public long updateTime;
    public int pushId;
    public int relationPush;
    public int location;
    public int type;
    public long sendTime;
    public int lengthTime;
    public int sendType;
    public int touchLocation;
    public String templateMark;
    public int relationMessage;
    public String buttonName;
    public int buttonType;
}
