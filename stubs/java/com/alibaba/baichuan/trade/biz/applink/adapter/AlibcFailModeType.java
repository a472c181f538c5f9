// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): what to do when the app cannot open a page.
package com.alibaba.baichuan.trade.biz.applink.adapter;

/**
 * Fallback when the shopping app cannot open a page: JumpH5 shows the web page instead.
 */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
