/*
 * Keeps the upload speed of the latest statistics send, which Mofang.send adds to the next request
 * body while monitoring is on.
 */
package com.velrelin.android.basic;

/**
 * 网速监测：开启后，Mofang 发送数据时记下上传速度（KB/s），并在下一次发送的数据中带上 net_speed。
 */
public class MFNetSpeedMonitor {

    static boolean sEnable = false;
    static long sLastSpeed = 0;

    public static void setMonitorEnable(boolean enable) {
        sEnable = enable;
    }

    static void record(long bytes, long millis) {
        if (sEnable && millis > 0) {
            // Whole KB per second, truncated: 20480 bytes in 500 ms gives 20480*1000/1024/500 =
            // 40; a zero duration keeps the old value.
            sLastSpeed = bytes * 1000 / 1024 / millis;
        }
    }
}
