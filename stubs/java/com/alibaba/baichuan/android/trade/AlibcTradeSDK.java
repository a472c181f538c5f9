// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): initialisation always
// reports failure, since the trade SDK is not part of this build.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/**
 * SDK start-up. The trade service is unavailable here, so init reports failure straight away.
 */
public class AlibcTradeSDK {

    /** Code reported when the SDK is not available. */
    static final int CODE_UNAVAILABLE = -1;

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        if (callback != null) {
            callback.onFailure(CODE_UNAVAILABLE, "trade SDK not available");
        }
    }
}
