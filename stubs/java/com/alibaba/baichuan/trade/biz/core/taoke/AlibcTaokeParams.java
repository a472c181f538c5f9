// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): affiliate (taoke) parameters.
package com.alibaba.baichuan.trade.biz.core.taoke;

/**
 * Affiliate parameters attached to a trade page: pid, unionId and subPid.
 */
public class AlibcTaokeParams {

    private final String pid;
    private final String unionId;
    private final String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
