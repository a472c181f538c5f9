/*
 * Builds choice dialogs on NiftyDialogBuilder by replacing its content view with a list layout and
 * wiring a ChoiceAdapter through bindItems. Item clicks and the bottom button first notify the
 * listener, if there is one, and then dismiss. showChoiceItemsNiftyDialog fills the whole window
 * over a backdrop that dismisses when tapped. showDialogFromBottom sizes its window to its content
 * at the bottom of the screen. Both use PopupAnimation. showCalendarDialog only shows a
 * CalendarViewDialog with the given confirm listener.
 */
package com.alvarex.common.view.niftyDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvarex.R;
import com.alvarex.sign.calendarview.CalendarViewDialog;

/**
 * 常用对话框的工具：从底部弹出的选项列表（choice_items_dialog / dialog_choice_items）和补签日历。
 * 点了选项或底部按钮后先回调，再关闭对话框。
 */
public class NiftyDialogUtil {

    /** 选项列表的点击回调 */
    public interface OnChoiceClickListener {
        /** @param which 选项在数组里的位置 */
        void onItemClick(NiftyDialogBuilder dialog, int which);

        /** 底部按钮（如"取消"）被点 */
        void onButtonClick(NiftyDialogBuilder dialog, int which);
    }

    /**
     * 底部弹出的选项列表，下面带一个按钮。
     *
     * @param arrayRes   选项的 string-array
     * @param selected   当前选中的位置，-1 表示不标选中
     * @param buttonText 底部按钮的文字
     */
    public static void showChoiceItemsNiftyDialog(Context context, int arrayRes, int selected,
                                                  String buttonText, final OnChoiceClickListener listener) {
        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(context, R.style.dialog_untran);
        // Replacing the content view leaves the builder's own title and button fields outside what
        // is shown, so views are looked up on the dialog instead.
        dialog.setContentView(R.layout.choice_items_dialog);
        // 点列表外面的半透明区域关闭
        dialog.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView) dialog.findViewById(R.id.lv_items);
        bindItems(dialog, listView, context.getResources().getStringArray(arrayRes), selected, listener);
        Button button = (Button) dialog.findViewById(R.id.btn_bottom);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // which is always 0 here, since there is a single bottom button.
                    listener.onButtonClick(dialog, 0);
                }
                dialog.dismiss();
            }
        });
        showFullScreen(dialog);
    }

    /**
     * 底部弹出的单选列表，当前项打勾。
     *
     * @param arrayRes 选项的 string-array
     * @param selected 当前选中的位置
     */
    public static void showDialogFromBottom(Context context, int arrayRes, int selected,
                                            OnChoiceClickListener listener) {
        NiftyDialogBuilder dialog = new NiftyDialogBuilder(context, R.style.dialog_untran);
        dialog.setContentView(R.layout.dialog_choice_items);
        ListView listView = (ListView) dialog.findViewById(R.id.dialog_listview);
        bindItems(dialog, listView, context.getResources().getStringArray(arrayRes), selected, listener);
        Window window = dialog.getWindow();
        // With bottom gravity, full width and content height, the list sits at the bottom. No
        // outside-tap handler is added, so outside taps use the builder's default
        // canceledOnTouchOutside of true.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }

    /** 补签日历，选好日期确认后回调 listener */
    public static void showCalendarDialog(Context context, CalendarViewDialog.OnConfirmListener listener) {
        CalendarViewDialog dialog = new CalendarViewDialog(context);
        dialog.addOnConfirmListener(listener);
        dialog.show();
    }

    private static void showFullScreen(NiftyDialogBuilder dialog) {
        Window window = dialog.getWindow();
        // MATCH_PARENT in both directions so the layout's own root can act as the backdrop.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 布局自带半透明底，不再叠加窗口的变暗
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }

    private static void bindItems(final NiftyDialogBuilder dialog, ListView listView, String[] items,
                                  int selected, final OnChoiceClickListener listener) {
        // selected is passed on so that -1 picks the row layout without a check mark.
        listView.setAdapter(new ChoiceAdapter(items, selected));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(dialog, position);
                }
                // The callback runs while the dialog is still showing, and dismiss follows.
                dialog.dismiss();
            }
        });
    }

    /** 选项行：有选中项时用带勾的 choice_items_dialog_item，否则用只有文字的 choice_items_dialog_item2 */
    private static class ChoiceAdapter extends BaseAdapter {
        private final String[] items;
        private final int selected;

        ChoiceAdapter(String[] items, int selected) {
            this.items = items;
            this.selected = selected;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The layout is chosen from selected, which is fixed per adapter, so every row
                // uses the same layout and any convertView can be reused.
                convertView = LayoutInflater.from(parent.getContext()).inflate(selected < 0
                        ? R.layout.choice_items_dialog_item2 : R.layout.choice_items_dialog_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(items[position]);
            View mark = convertView.findViewById(R.id.iv_selected);
            // The row layout may have no iv_selected view, so the mark is looked up and skipped
            // when null.
            if (mark != null) {
                // INVISIBLE keeps the mark's space in every row. With selected 2, only the third
                // row shows it.
                mark.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
            }
            return convertView;
        }
    }
}
