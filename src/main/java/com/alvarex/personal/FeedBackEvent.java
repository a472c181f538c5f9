package com.alvarex.personal;

/**
 * 意见反馈有新回复的事件。不带数据，个人中心收到后刷新反馈提示。
 */
public class FeedBackEvent {
}
