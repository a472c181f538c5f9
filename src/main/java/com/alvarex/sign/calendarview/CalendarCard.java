/*
 * Draws a month as a fixed grid of cell views built once and refilled for each month. mMonth is
 * the single source: buildItems turns it into one CardGridItem per cell, notifyChanges writes
 * those items into the cells and lets OnItemRender style them, and preMonth or nextMonth move
 * mMonth and repeat both steps before telling the month listener. mCells and mItems are parallel
 * arrays, so a click resolves by index to its item.
 */
package com.alvarex.sign.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvarex.R;

import java.util.Calendar;

/**
 * 月历卡片：6行7列（周日开头）的日期格子，显示一个月，可前后翻月。
 * 每个格子由calendar_card_cell生成，刷新时交给OnItemRender决定其状态（如已签到、补签），
 * 点击格子通过OnCellItemClick回调，翻月通过OnMonthChangeListener回调。
 */
public class CalendarCard extends LinearLayout {

    /**
     * Six weeks always suffice: the 1st sits at most six columns in, and 6 + 31 = 37 is below 42
     * cells.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    /**
     * 当前显示的月份，固定为该月1号0点
     */
    private final Calendar mMonth = Calendar.getInstance();
    /**
     * Same index in both arrays: index r * 7 + c is the cell in row r, column c, and the item
     * shown there.
     */
    private final CheckableLayout[] mCells = new CheckableLayout[ROWS * COLUMNS];
    private final CardGridItem[] mItems = new CardGridItem[ROWS * COLUMNS];

    private OnCellItemClick mOnCellItemClick;
    private OnItemRender mOnItemRender;
    private OnMonthChangeListener mOnMonthChangeListener;

    public CalendarCard(Context context) {
        super(context);
        init();
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Pinning the day to 1 also keeps month steps exact: adding a month to the 31st would be
        // clamped, but the 1st never is.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mMonth.set(Calendar.HOUR_OF_DAY, 0);
        mMonth.set(Calendar.MINUTE, 0);
        mMonth.set(Calendar.SECOND, 0);
        mMonth.set(Calendar.MILLISECOND, 0);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            // Weight 1 with height 0 splits the card's height evenly among the six rows; cells
            // split the width the same way.
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int c = 0; c < COLUMNS; c++) {
                final int index = r * COLUMNS + c;
                CheckableLayout cell = (CheckableLayout) inflater.inflate(R.layout.calendar_card_cell, row, false);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCellClicked(index);
                    }
                });
                row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                mCells[index] = cell;
            }
        }
        // Items must exist before notifyChanges reads them, and no renderer is set yet during
        // construction, so this first pass shows plain dates.
        buildItems();
        notifyChanges();
    }

    /**
     * 按当前月份生成各格子的数据：1号放在它是星期几的那一列，前后空白格的日期为null
     */
    private void buildItems() {
        // Column of the 1st counted from Sunday: a month starting on Wednesday gives 4 - 1 = 3.
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mItems.length; i++) {
            // With offset 3, cells 0 to 2 get days -2 to 0 and stay blank, and cell 3 gets day 1;
            // cells past the last day are blank too.
            int day = i - offset + 1;
            if (day >= 1 && day <= days) {
                // Each date is its own clone, so later changes to mMonth leave items already
                // handed out unchanged.
                Calendar date = (Calendar) mMonth.clone();
                date.set(Calendar.DAY_OF_MONTH, day);
                mItems[i] = new CardGridItem(day, date);
            } else {
                mItems[i] = new CardGridItem(null, null);
            }
        }
    }

    /**
     * 重新显示全部格子：清掉选中和状态，写上日期，再交给OnItemRender设置状态。
     * 有日期的格子默认可选，OnItemRender可以把它设为不可选。
     */
    public void notifyChanges() {
        for (int i = 0; i < mCells.length; i++) {
            CardGridItem item = mItems[i];
            CalendarTextView tv = mCells[i].getTextView();
            tv.refresh();
            tv.setText(item.getDayOfMonth() == null ? "" : String.valueOf(item.getDayOfMonth()));
            // Reset on every pass, because items survive between notifyChanges calls and a
            // renderer may have turned this off earlier.
            item.setCanSelected(item.getDayOfMonth() != null);
            if (mOnItemRender != null) {
                mOnItemRender.onRender(mCells[i], item);
            }
        }
    }

    private void onCellClicked(int index) {
        if (mOnCellItemClick == null) {
            return;
        }
        CardGridItem item = mItems[index];
        if (item.getDayOfMonth() == null) {
            mOnCellItemClick.onClickOutSide();
        } else {
            mOnCellItemClick.onCellClick(mCells[index], item);
        }
    }

    /**
     * 显示上一个月
     */
    public void preMonth() {
        mMonth.add(Calendar.MONTH, -1);
        onMonthChanged();
    }

    /**
     * 显示下一个月
     */
    public void nextMonth() {
        mMonth.add(Calendar.MONTH, 1);
        onMonthChanged();
    }

    private void onMonthChanged() {
        buildItems();
        notifyChanges();
        if (mOnMonthChangeListener != null) {
            // A clone is passed so the listener cannot move the displayed month.
            mOnMonthChangeListener.onMonthChange((Calendar) mMonth.clone());
        }
    }

    /**
     * @return 显示的是否为今天所在的月份
     */
    public boolean isCurrentMonth() {
        Calendar now = Calendar.getInstance();
        // Year is compared too, so the same month of another year does not count.
        return now.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH);
    }

    public void setOnCellItemClick(OnCellItemClick onCellItemClick) {
        this.mOnCellItemClick = onCellItemClick;
    }

    public void setOnItemRender(OnItemRender onItemRender) {
        this.mOnItemRender = onItemRender;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        this.mOnMonthChangeListener = onMonthChangeListener;
    }

    /**
     * 格子点击：点到有日期的格子回调onCellClick，点到空白格回调onClickOutSide
     */
    public interface OnCellItemClick {
        void onCellClick(View v, CardGridItem item);

        void onClickOutSide();
    }

    /**
     * 刷新时为每个格子设置状态
     */
    public interface OnItemRender {
        void onRender(CheckableLayout v, CardGridItem item);
    }

    /**
     * 翻月后回调，current为新月份的1号
     */
    public interface OnMonthChangeListener {
        void onMonthChange(Calendar current);
    }
}
