/*
 * An empty event whose type alone serves as the signal, since it carries no fields.
 */
package com.alvarex.personal;

/**
 * 刷新新浪微博登录状态的事件
 */
public class RefreshSinaStateEvent {
    public RefreshSinaStateEvent() {
    }
}
