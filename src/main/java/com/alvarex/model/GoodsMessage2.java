/*
 * Has the same page shape as GoodsMessage, but its entries are IndexVo items typed as List rather
 * than ArrayList, while focusInfos stays an ArrayList. Every field is set and read through plain
 * accessors.
 */
package com.alvarex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页首页列表：列表项 goodses（IndexVo，装 Topic、AdPosition 或 Gift）、顶部焦点图 focusInfos
 * 和分页信息 pageNo、pageTotal。
 */
public class GoodsMessage2 {

    /**
     * Typed as List, so any List implementation can be passed in; null until setGoodses is called.
     */
    private List<IndexVo> goodses;
    private ArrayList<FocusInfo> focusInfos;
    // 当前页
    private int pageNo;
    // 总页数
    private int pageTotal;

    public List<IndexVo> getGoodses() {
        return goodses;
    }

    public void setGoodses(List<IndexVo> goodses) {
        this.goodses = goodses;
    }

    public ArrayList<FocusInfo> getFocusInfos() {
        return focusInfos;
    }

    public void setFocusInfos(ArrayList<FocusInfo> focusInfos) {
        this.focusInfos = focusInfos;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
}
