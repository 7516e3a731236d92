/*
 * Holds process-wide state in public static fields: app and device identity, location, login
 * session and environment settings. This class neither sets nor guards them, so each stays at its
 * default until other code assigns it.
 */
package com.zalleza.datamanager;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * 全局变量
 */
public class AppGlobals {

    // Application
    public static Application application;
    /**
     * Kept in addition to application for callers that need a plain Context.
     */
    public static Context context;
    // 版本名
    public static String versionName;
    // 定位
    public static String longitude;
    /**
     * Coordinates are stored as strings rather than numbers.
     */
    public static String latitude;
    // 网络类型
    public static String network;
    // 设备型号
    public static String model;
    // 设备id
    public static String deviceId;
    // 渠道
    public static String channel;
    // 双卡IMEI
    public static String imeiOne;
    public static String imeiTwo;
    // 设备id
    public static String imei;
    // 设备型号
    public static String deviceModel;
    // 系统版本
    public static String osVersion;
    // sessionId
    public static String sessionId;
    // 打包版本
    public static int versionCode;
    /**
     * Starts as an empty string, not null, as do the token, locale, channel id, base URL and
     * environment fields below.
     */
    public static String appKey = "";
    public static String appSecret = "";
    //登陆用户手机
    public static String phoneNumber;
    //用户token
    public static String userToken;
    //用户Id
    public static String userId;

    // 推送token
    public static String deviceToken = "";
    // 本地语言
    public static String locale = "";

    public static String refreshToken = "";

    public static String appChannelId = "";

    public static String baseUrl = "";
    public static String environment = "";
    /**
     * Stays null until assigned.
     */
    public static File cacheDir;
    public static boolean debugMode;
    //渠道名称
    public static String channelName;
    /**
     * Preset digit strings from five down to two characters long; testCodeAlt and testCodeAltTwo
     * equal testCodeShort.
     */
    public static String testCodeLong = "11111";
    public static String testCodeMedium = "1111";
    public static String testCodeShort = "111";
    public static String testCodeAlt = "111";
    public static String testCodeAltTwo = "111";
    public static String testCodeTiny = "11";

}
