package com.zalleza.datamanager.event;

/**
 * 我的页面数据更新事件
 */
public class MineDataUpdatedEvent {
    // 这是一个空事件类，用于通知所有需要刷新我的页面数据的组件
}
