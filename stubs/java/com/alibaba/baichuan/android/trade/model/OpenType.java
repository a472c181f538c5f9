// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry here): how a page is opened.
package com.alibaba.baichuan.android.trade.model;

/**
 * How a trade page is opened: Native means in the shopping app.
 */
public enum OpenType {
    Native
}
