package com.umeng.socialize;

/**
 * Stand-in for Umeng share's settings (com.umeng.socialize.Config): only the debug switch.
 */
public class Config {
    public static boolean DEBUG = false;
}
