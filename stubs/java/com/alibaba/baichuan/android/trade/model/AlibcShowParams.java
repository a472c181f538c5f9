// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): display options of a page.
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

/**
 * How to show a trade page: open type, target client, fallback and back link.
 */
public class AlibcShowParams {

    private final OpenType openType;
    private String clientType;
    private AlibcFailModeType nativeOpenFailedMode;
    private String backUrl;

    public AlibcShowParams(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType nativeOpenFailedMode) {
        this.nativeOpenFailedMode = nativeOpenFailedMode;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
