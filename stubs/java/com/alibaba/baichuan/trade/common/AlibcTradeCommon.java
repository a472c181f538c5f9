// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): debug switch of the common layer.
package com.alibaba.baichuan.trade.common;

/**
 * Debug switch of the trade common layer; only the flag is kept.
 */
public class AlibcTradeCommon {

    private static volatile boolean debug;

    public static void turnOnDebug() {
        debug = true;
    }

    public static void turnOffDebug() {
        debug = false;
    }
}
