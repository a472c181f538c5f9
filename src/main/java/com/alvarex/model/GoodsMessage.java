/*
 * Carries one page of goods for a list screen, together with the focus images shown above it.
 * Callers fill it through the setters and read it back. There are no default values, so both lists
 * stay null until they are set.
 */
package com.alvarex.model;

import java.util.ArrayList;

/**
 * 一页商品列表：商品 goodses、顶部焦点图 focusInfos 和分页信息 pageNo、pageTotal。
 */
public class GoodsMessage {

    /**
     * The goods for this page; null until setGoodses is called.
     */
    private ArrayList<Goods> goodses;
    private ArrayList<FocusInfo> focusInfos;
    // 当前页
    private int pageNo;
    // 总页数
    private int pageTotal;

    public ArrayList<Goods> getGoodses() {
        return goodses;
    }

    public void setGoodses(ArrayList<Goods> goodses) {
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
