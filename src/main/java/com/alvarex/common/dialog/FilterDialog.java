/*
 * Shows a full-width, undimmed, top-anchored dialog with a three-column grid of TabInfo labels.
 * setData copies labels into the mData list that the adapter reads. show(int) pushes the grid down
 * by a top margin and shows the dialog only while the host activity is alive. Tapping a label
 * first notifies the OnTabSelectListener, then marks only that label selected, redraws the grid
 * and dismisses. Tapping the root layout just dismisses.
 */
package com.alvarex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvarex.R;
import com.alvarex.common.callback.OnTabSelectListener;
import com.alvarex.common.utils.UIUtils;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends Dialog {

    private RecyclerView mLabelRv;
    /**
     * The adapter is bound to this list, so setData changes it in place to keep the adapter's
     * reference valid.
     */
    private List<TabInfo> mData = new ArrayList<>();
    private OnTabSelectListener mOnTabSelectListener;

    public FilterDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_filter);
        initDialog();
        initView();
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        mOnTabSelectListener = onTabSelectListener;
    }

    /**
     * A transparent background and zero dim keep the screen behind visible, and top-left gravity
     * lets the margin set in show position the content.
     */
    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // On each start the height is set to the full display height in pixels, so the window
        // covers the screen below its top edge.
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(params);
    }

    private void initView() {
        mLabelRv = findViewById(R.id.rv_label);
        mLabelRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mLabelRv.setAdapter(new BaseRecycleViewAdapter<TabInfo>(getContext(), mData, R.layout.item_tab_info) {
            @Override
            protected void bindView(BaseRecycleViewHolder helper, final int position, final TabInfo data) {
                TextView tvTagName = (TextView) helper.getView(R.id.tv_tab_info);
                tvTagName.setText(data.name);
                tvTagName.setSelected(data.selected);
                tvTagName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mOnTabSelectListener) {
                            // The listener gets the tapped item before the selection flags change,
                            // so its selected field still holds the previous value.
                            mOnTabSelectListener.changeTab(data);
                        }
                        // Items are matched by reference, so only the tapped instance ends up
                        // selected, even if another entry holds equal values.
                        for (TabInfo tabInfo : mData) {
                            tabInfo.selected = false;
                            if (tabInfo == data) {
                                tabInfo.selected = true;
                            }
                        }
                        notifyDataSetChanged();
                        dismiss();
                    }
                });
            }
        });
        findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(List<TabInfo> data) {
        // Null or empty input is ignored and the previous labels stay shown; otherwise the whole
        // list is replaced.
        if (null != data && !data.isEmpty()) {
            mData.clear();
            mData.addAll(data);
            mLabelRv.getAdapter().notifyDataSetChanged();
        }
    }

    public void show(int topMargin) {
        Activity activity = UIUtils.scanForActivity(getContext());
        // Skips showing when no activity is found or it is finishing, so the dialog never attaches
        // to a window that is going away.
        if (activity != null && !activity.isFinishing()) {
            // The cast requires the grid's parent to be a LinearLayout, and the margin is set
            // before show so the first layout pass uses it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLabelRv.getLayoutParams();
            layoutParams.topMargin = topMargin;
            super.show();
        }
    }
}
