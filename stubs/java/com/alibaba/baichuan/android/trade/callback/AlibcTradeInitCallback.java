// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): result of SDK init.
package com.alibaba.baichuan.android.trade.callback;

/**
 * Result of AlibcTradeSDK.asyncInit.
 */
public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
