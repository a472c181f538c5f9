/*
 * Holds the data of one calendar cell: the day number and date given to the constructor, and a
 * selectable flag that starts false and changes only through setCanSelected.
 */
package com.alvarex.sign.calendarview;

import java.util.Calendar;

/**
 * 日历格子的数据：格子所在的日期（当天0点），不属于本月的空白格日期为null；
 * canSelected表示能否选中（如补签时选择日期）。
 */
public class CardGridItem {

    private Integer dayOfMonth;
    private Calendar date;
    private boolean canSelected;

    public CardGridItem(Integer dayOfMonth, Calendar date) {
        this.dayOfMonth = dayOfMonth;
        this.date = date;
    }

    /**
     * @return 几号，空白格为null
     */
    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    public Calendar getDate() {
        return date;
    }

    public boolean isCanSelected() {
        return canSelected;
    }

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }
}
