// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): result of opening a trade page.
package com.alibaba.baichuan.android.trade.callback;

/**
 * Result of AlibcTrade.openByUrl; only failure can happen here.
 */
public interface AlibcTradeCallback {

    void onFailure(int code, String msg);
}
