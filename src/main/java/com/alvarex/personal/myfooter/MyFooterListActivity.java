/*
 * Shows the user's browsing history fetched from the server, grouped under date headers, and lets
 * the user select entries and delete them. loadData requests the list, and wrapResult flattens
 * each date group into one header followed by its entries in the list the adapter reads.
 * wrapResult also resets the selection state. Selection lives in two places: each entry's
 * isSelected flag, flipped by the adapter, and this activity's selectedIds, kept in step through
 * onItemSelectChange or showAllSelected. A successful delete reloads the whole list, which empties
 * both id lists.
 */
package com.alvarex.personal.myfooter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.common.android.utils.DisplayUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.utils.JumpUtils;
import com.alvarex.common.widget.TitleBar;
import com.alvarex.common.widget.UEView;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.model.FooterMark;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的足迹页面
 */
public class MyFooterListActivity extends SwipeBackActivity implements View.OnClickListener, OnItemSelectChangeListener {
    private UEView mUEView;
    private TitleBar mTitleBar;
    private TextView mEditTv, mChooseAllTv, mDeleteTv;
    private RecyclerView mRecyclerView;
    private MyFooterAdapter mMyFooterAdapter;
    /**
     * Flat list given to the adapter: FooterMark headers interleaved with their MarkData entries,
     * refilled only in loadData's success callback.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * topicIds of the entries the user has currently selected; these are the ids sent on delete.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * topicId of every entry in the loaded list, filled by wrapResult; its size is compared with
     * selectedIds to decide the select-all state.
     */
    private List<String> allSelectedIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_footer);
        // initView must run first, since initListener and loadData use the views it looks up.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitle("我的足迹");
        mRecyclerView = findViewById(R.id.rv_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over mData and this activity as its selection listener, so
        // refilling mData and calling notifyDataSetChanged updates the rows.
        mRecyclerView.setAdapter(mMyFooterAdapter = new MyFooterAdapter(this, mData, this));
        mUEView = findViewById(R.id.ueView);
        mEditTv = findViewById(R.id.tv_edit);
        // Edit, select-all and delete start hidden; edit is shown only after a non-empty list
        // loads.
        mEditTv.setVisibility(View.GONE);
        mChooseAllTv = findViewById(R.id.tv_all_choose);
        mDeleteTv = findViewById(R.id.tv_delete_selected);
        mChooseAllTv.setVisibility(View.GONE);
        mDeleteTv.setVisibility(View.GONE);
    }

    private void initListener() {
        mTitleBar.setBackPress(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mUEView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling edit makes the adapter redraw every row, shifting content and changing
                // what a tap does.
                mMyFooterAdapter.setEdit(!mMyFooterAdapter.isEdit());
                if (mMyFooterAdapter.isEdit()) {
                    mChooseAllTv.setVisibility(View.VISIBLE);
                    mDeleteTv.setVisibility(View.VISIBLE);
                    mEditTv.setText("完成");
                } else {
                    mChooseAllTv.setVisibility(View.GONE);
                    mDeleteTv.setVisibility(View.GONE);
                    mEditTv.setText("编辑");
                    // Leaving edit mode clears every entry's flag and selectedIds, so the next
                    // edit session starts with nothing selected.
                    showAllSelected(false);
                }
            }
        });
        mChooseAllTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
    }

    private void loadData() {
        mUEView.showLoading();
        HttpUtils.get(true, JuInterface.MY_FOOTER_LIST, new HttpUtils.JSONCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                // No network or a timeout shows the error view, whose reload listener retries; any
                // other failure shows the empty state.
                if (!NetworkUtils.isNetworkAvailable(mContext) || e instanceof SocketTimeoutException) {
                    mUEView.showError();
                } else {
                    mUEView.showNoData();
                }
            }

            @Override
            public void onSuccess(JSONObject result, HttpManager.PCResponse pcResponse) {
                JSONArray jsonArray = result.optJSONArray("data");
                List<FooterMark> dataList = FooterMark.parseList(jsonArray);
                // Cleared before adding so a reload replaces the old rows instead of appending to
                // them.
                mData.clear();
                List<Object> wrapResult = wrapResult(dataList);
                mData.addAll(wrapResult);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                if (mData.isEmpty()) {
                    mUEView.showNoData();
                    mEditTv.setVisibility(View.GONE);
                } else {
                    mEditTv.setVisibility(View.VISIBLE);
                    mUEView.hideAll();
                }
            }
        });
    }

    /**
     * Example: dates A with entries e1, e2 and B with e3 give [A, e1, e2, B, e3], and
     * allSelectedIds gets the three topicIds. Both id lists are emptied and delete is deselected,
     * because the old ids no longer match the new data.
     */
    private List<Object> wrapResult(List<FooterMark> dataList) {
        List<Object> result = new ArrayList<>();
        allSelectedIds.clear();
        selectedIds.clear();
        mDeleteTv.setSelected(false);
        for (FooterMark mark : dataList) {
            result.add(mark);
            result.addAll(mark.markDatas);
            for (FooterMark.MarkData markData : mark.markDatas) {
                allSelectedIds.add(markData.topicId);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Only select-all and delete are registered on this listener; each uses its own selected
        // state as a flag.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_all_choose:
                // A selected select-all button means everything is selected, so a tap on it clears
                // all; otherwise it selects all.
                showAllSelected(!v.isSelected());
                break;
            case R.id.tv_delete_selected:
                // Delete is selected only while at least one entry is selected, so taps at other
                // times do nothing.
                if (v.isSelected())
                    doDeleteChoose();
                break;
        }
    }

    /**
     * Sets every entry's flag through the adapter and rebuilds selectedIds as either every loaded
     * id or none.
     */
    private void showAllSelected(boolean selected) {
        mChooseAllTv.setSelected(selected);
        mMyFooterAdapter.setAllSelected(selected);
        mDeleteTv.setSelected(selected);
        selectedIds.clear();
        if (selected)
            selectedIds.addAll(allSelectedIds);
    }

    private void doDeleteChoose() {
        // Guard kept even though the delete button is normally disabled when nothing is selected.
        if (selectedIds.isEmpty()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showNetworkException(mContext);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Joins the ids with commas, e.g. ["12", "34", "56"] becomes "12,34,56".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < selectedIds.size(); i++) {
            if (i == 0) {
                ids.append(selectedIds.get(0));
            } else {
                ids.append(",");
                ids.append(selectedIds.get(i));
            }
        }
        params.put("topicIds", ids.toString());
        HttpUtils.post(JuInterface.MY_FOOTER_DELETE, null, params, new HttpUtils.JSONCallback() {
            @Override
            public void onFailure(int code, Exception e) {
                ToastUtils.showShort(mContext, "删除失败");
            }

            @Override
            public void onSuccess(JSONObject result, HttpManager.PCResponse pcResponse) {
                int status = result.optInt("status");
                String message = result.optString("msg");
                ToastUtils.showShort(mContext, message);
                // A non-negative status counts as success; the server's message is shown in either
                // case.
                if (status >= 0) {
                    // Every loaded entry was deleted, so edit is hidden before the reload, which
                    // will then show the empty state.
                    if (selectedIds.size() == allSelectedIds.size()) {
                        mEditTv.setVisibility(View.GONE);
                    }
                    // Reloading rebuilds the rows and, through wrapResult, empties both id lists.
                    loadData();
                }
            }
        });
    }

    /**
     * Called by the adapter after an entry's flag flips; the contains checks keep selectedIds free
     * of duplicates. Example: with 3 entries loaded, selecting the third makes 3 == 3 and marks
     * select-all; deselecting one gives 2 and clears it.
     */
    @Override
    public void onItemSelectChange(FooterMark.MarkData markData) {
        String topicId = markData.topicId;
        if (markData.isSelected) {
            if (!selectedIds.contains(topicId)) {
                selectedIds.add(topicId);
            }
        } else {
            if (selectedIds.contains(topicId)) {
                selectedIds.remove(topicId);
            }
        }
        if (selectedIds.size() == allSelectedIds.size()) {
            mChooseAllTv.setSelected(true);
        } else {
            mChooseAllTv.setSelected(false);
        }
        mDeleteTv.setSelected(!selectedIds.isEmpty());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page under its title on resume; paired with the onPause call below.
        Mofang.onResume(this, "我的足迹");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Renders three row kinds from one list: date headers as view type 0, "news" entries as 1,
     * every other entry as 2.
     */
    private static class MyFooterAdapter extends BaseRecycleViewAdapter<Object> {
        private OnItemSelectChangeListener mListener;
        /**
         * When true, a tap on an entry toggles its selection instead of opening the article.
         */
        private boolean isEdit;

        public void setEdit(boolean edit) {
            isEdit = edit;
            notifyDataSetChanged();
        }

        public boolean isEdit() {
            return isEdit;
        }

        public MyFooterAdapter(Context context, List<Object> datas, OnItemSelectChangeListener listener) {
            super(context, datas, new int[]{R.layout.item_mark_data_title, R.layout.item_mark_data_news, R.layout.item_mark_data_origin});
            mListener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            // The list must hold only FooterMark and MarkData; any other type fails on the cast
            // below.
            Object o = getItem(position);
            if (o instanceof FooterMark) {
                return 0;
            }
            FooterMark.MarkData markData = (FooterMark.MarkData) o;
            if ("news".equals(markData.type)) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        protected void bindView(BaseRecycleViewHolder holder, int position, Object o) {
            // Headers bind only their date; both entry types share the binding below and differ
            // only in the cover field.
            int viewType = getItemViewType(position);
            if (viewType != 0) {
                FooterMark.MarkData markData = (FooterMark.MarkData) o;
                holder.setTextView(R.id.tv_title, markData.title)
                        .setTextView(R.id.tv_price, markData.price)
                        .setTextView(R.id.tv_shop_name, markData.mallName + " | " + markData.pubDate)
                        .setTextView(R.id.tv_time_desc, markData.getSectorStr() + " | " + markData.pubDate)
                        .setTextView(R.id.tv_comment_count, markData.commentCount)
                        .setTextView(R.id.tv_like_count, markData.goodCount)
                        .setTextView(R.id.tv_username, markData.createName)
                        .setHeaderImageUrl(R.id.iv_header, markData.userFace);
                // News rows use cover; other entries use hdCover.
                if ("news".equals(markData.type)) {
                    holder.setCornerImageUrl(R.id.iv, markData.cover, -1, 6);
                } else {
                    holder.setCornerImageUrl(R.id.iv, markData.hdCover, -1, 6);
                }
                ConstraintLayout clContent = (ConstraintLayout) holder.getView(R.id.cl_content);
                // In edit mode the content is shifted right to make room for the select box
                if (isEdit) {
                    clContent.scrollTo(DisplayUtils.dip2px(mContext, -36f), 0);
                } else {
                    clContent.scrollTo(DisplayUtils.dip2px(mContext, 0f), 0);
                }
                ImageView selectIv = (ImageView) holder.getView(R.id.iv_item_selected);
                // Rows are recycled, so the checkbox is always restored from the model flag.
                selectIv.setSelected(markData.isSelected);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEdit) {
                            // Flips the box, writes the result back to the model, then tells the
                            // activity so selectedIds and the buttons follow.
                            selectIv.setSelected(!selectIv.isSelected());
                            markData.isSelected = selectIv.isSelected();
                            if (mListener != null) {
                                mListener.onItemSelectChange(markData);
                            }
                        } else {
                            Bundle args = new Bundle();
                            // topicId is stored as a string; a non-numeric value makes parseInt
                            // throw here.
                            int topicId = Integer.parseInt(markData.topicId);
                            args.putInt("id", topicId);
                            args.putInt("type", markData.topSection);
                            IntentUtils.startActivity((Activity) mContext, ArticleActivity.class, args);
                        }
                    }
                });
                holder.onClick(R.id.view_go_buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Mofang.onEvent(mContext, "shopping_cart_btn", "爆料列表购物车按钮");
                        JumpUtils.goBuy((Activity) mContext, markData.openLink, markData.bestBuyLink);
                    }
                });
                // Hides the divider under an entry marked isTheLast.
                if (markData.isTheLast) {
                    holder.hideView(R.id.view_h_line);
                } else {
                    holder.showView(R.id.view_h_line);
                }
            } else {
                FooterMark markDate = (FooterMark) o;
                holder.setTextView(R.id.tv_mark_date, markDate.markDate);
            }
        }

        /**
         * Sets the flag on every entry, skipping date headers, then redraws so the checkboxes
         * match.
         */
        void setAllSelected(boolean isAll) {
            for (Object data : mData) {
                if (data instanceof FooterMark.MarkData) {
                    ((FooterMark.MarkData) data).isSelected = isAll;
                }
            }
            notifyDataSetChanged();
        }
    }
}
