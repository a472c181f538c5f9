/*
 * Holds the ms interval that throttles non-forced Mofang sends; default 30 * 60 * 1000 =
 * 1,800,000.
 */
package com.velrelin.android.basic;

/**
 * 魔方定时发送的间隔：Mofang.sendDataInBackground(context, false) 距上次发送不足此间隔时不发送。
 */
public class MofangAlarm {

    /** 默认 30 分钟 */
    static long sIntervalTime = 30 * 60 * 1000L;

    /** 设置发送间隔（毫秒） */
    public static void setIntervalAlarmTime(long millis) {
        sIntervalTime = millis;
    }
}
