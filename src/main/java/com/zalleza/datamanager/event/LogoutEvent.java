package com.zalleza.datamanager.event;

/**
 * 退出登录事件
 */
public class LogoutEvent {
    // 这是一个空事件类，用于通知所有需要处理退出登录的组件
}
