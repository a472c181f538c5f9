// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): debug switch of the business layer.
package com.alibaba.baichuan.trade.biz;

/**
 * Debug switch of the trade business layer; only the flag is kept.
 */
public class AlibcTradeBiz {

    private static volatile boolean debug;

    public static void turnOnDebug() {
        debug = true;
    }

    public static void turnOffDebug() {
        debug = false;
    }
}
