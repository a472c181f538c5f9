/*
 * A single callback that receives a Context and the list of newly arrived push messages.
 */
package com.velrelin.android.basic.notification;

import android.content.Context;

import java.util.List;

/**
 * 魔方推送消息到达的回调。
 */
public interface MFNotificationListener {

    void onNotificationReceived(Context context, List<MFMessage> msgList);
}
