/*
 * Read-only holder for the focus-and-entry response. The outer object groups two lists, and each
 * entry carries an icon, a name, a type/value pair and a writable seq. Only seq has a setter, so
 * every other field is filled by the JSON parser alone, and either list is null when the response
 * omits it.
 */
package com.alvarex.home.index;

import java.util.List;

/**
 * 首页焦点图与入口位接口（JuInterface.JSON_FOCUS_ENTRY）的返回，由 Gson 解析：focus 为焦点图列表，
 * sunplazaEntrys 为入口位（十个 ICON）列表。
 */
public class FocusEntryBean {

    private List<FocusBean> focus;
    private List<SunplazaEntrysBean> sunplazaEntrys;

    public List<FocusBean> getFocus() {
        return focus;
    }

    public List<SunplazaEntrysBean> getSunplazaEntrys() {
        return sunplazaEntrys;
    }

    /**
     * 一个入口位。type 决定点击后的去向，value 是该去向的参数（如文章 id、标签名或链接）。
     * seq 不来自接口，由 HomeEntryLayout 绑定时写入所在格子的序号。
     */
    public static class SunplazaEntrysBean {

        private String icon;
        private String name;
        private int type;
        private String value;
        /**
         * Null until setSeq runs.
         */
        private String seq;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }
    }
}
