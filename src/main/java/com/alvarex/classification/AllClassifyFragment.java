/*
 * Shows a two-pane category browser: a left list of entries and a right panel whose content
 * depends on the selected entry. onResume fetches the category data while none is held. A
 * non-empty response fills the left list with three fixed header entries followed by the fetched
 * types, then shows the panel for the first entry. Tapping a left entry makes it the only selected
 * one and rebuilds the right panel for its position. The status view reports a failure only while
 * no usable data is held.
 */
package com.alvarex.classification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.base.BaseFragment;
import com.alvarex.common.base.BaseView;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.common.widget.UEView;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.config.JuInterface;
import com.alvarex.model.AllClassify;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * description:全部分类fragment
 */

public class AllClassifyFragment extends BaseFragment {


    private RecyclerView mLeftRv;
    private FrameLayout mRightContentFl;
    private UEView mUEView;
    private AllClassify mAllClassify;

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_all_classify;
    }


    /**
     * This list is handed to the left adapter, so updateUI clears and refills it in place rather
     * than replacing it.
     */
    private List<AllClassify.Type> mLeftData = new ArrayList<>();
    /**
     * These fixed entries, built once in initData, fill positions 0 to 2, and their order must
     * match cases 0, 1 and 2 in updateRightContentView.
     */
    private List<AllClassify.Type> mLeftHeaderData = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        AllClassify.Type tagType = new AllClassify.Type("特色标签");
        AllClassify.Type chineseMall = new AllClassify.Type("国内电商");
        AllClassify.Type foreignMall = new AllClassify.Type("国外电商");
        mLeftHeaderData.add(tagType);
        mLeftHeaderData.add(chineseMall);
        mLeftHeaderData.add(foreignMall);
    }

    @Override
    protected void initView() {
        super.initView();
        //左侧RecyclerView
        mLeftRv = (RecyclerView) findViewById(R.id.rv_left);
        mLeftRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        LeftAdapter mLeftAdapter = new LeftAdapter(mContext, mLeftData, R.layout.item_classify_left);
        mLeftRv.setAdapter(mLeftAdapter);

        mRightContentFl = (FrameLayout) findViewById(R.id.fl_right_content);

        mUEView = (UEView) findViewById(R.id.ueView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mUEView.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The back icon hands off to the activity's normal back handling.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Requests the categories with type=1 and shows the loading state first; only a non-empty
     * success hides the status view.
     */
    private void getClassifyData() {
        mUEView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpUtils.get(false, JuInterface.ALL_CLASSIFY, null, params, new HttpUtils.JSONCallback() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                // When data is already held, the failure is not shown, so an earlier good load
                // stays on screen.
                if (mAllClassify == null || mAllClassify.isEmpty()) {
                    // No network or a socket timeout shows the error state; any other failure
                    // shows no-data, including an empty result routed here from onSuccess.
                    if (!NetworkUtils.isNetworkAvailable(mContext) || error instanceof SocketTimeoutException) {
                        mUEView.showError();
                    } else {
                        mUEView.showNoData();
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject object, HttpManager.PCResponse response) {
                // Held data is replaced even by an empty result, so the isEmpty check in onFailure
                // then applies.
                mAllClassify = new AllClassify(object);
                if (!mAllClassify.isEmpty()) {
                    updateUI();
                    mUEView.hideAll();
                } else {
                    // The code -1 and a plain Exception are not a timeout, so with the network up
                    // this shows no-data.
                    onFailure(-1, new Exception());
                }
            }
        });
    }

    private void updateUI() {
        //更新左侧数据
        mLeftData.clear();
        // Headers come first, then the fetched types, so a list position p of 3 or more maps to
        // typeList index p - 3.
        mLeftData.addAll(mLeftHeaderData);
        mLeftData.addAll(mAllClassify.typeList);
        // The first header is marked selected to match the panel that updateRightContentView(0)
        // shows.
        mLeftData.get(0).isSelected = true;
        mLeftRv.getAdapter().notifyDataSetChanged();
        //更新右侧数据
        updateRightContentView(0);
    }

    /**
     * Maps a left position to a panel: 0 tags, 1 domestic malls, 2 foreign malls, otherwise a
     * fetched type; for example, position 5 shows typeList index 2. Returns without changing
     * anything if no data is held or the index is past typeList.
     */
    private void updateRightContentView(int position) {
        if (mAllClassify == null) {
            return;
        }
        BaseView view;
        switch (position) {
            case 0:
                view = new TagClassifyView(mContext);
                view.setData(mAllClassify.tagList);
                break;
            case 1:
                view = new MallClassifyView(mContext);
                view.setData(mAllClassify.nativeMall);
                break;
            case 2:
                view = new MallClassifyView(mContext);
                view.setData(mAllClassify.foreignMall);
                break;
            default:
                int typeIndex = position - 3;
                if (typeIndex >= mAllClassify.typeList.size()) {
                    return;
                }
                view = new TypeClassifyView(mContext);
                AllClassify.Type type = mAllClassify.typeList.get(typeIndex);
                List<AllClassify.Type> maticData = type.level;
                if (maticData.size() > 0) {
                    AllClassify.Type fristType = maticData.get(0);
                    // If the first sub-level is named 全部, it gets the parent type's name in
                    // level1Name before display.
                    if ("全部".equals(fristType.name))
                        fristType.level1Name = type.name;
                }
                view.setData(maticData);
                break;
        }
        // The old panel is removed so only one panel shows; each selection builds a fresh view.
        mRightContentFl.removeAllViews();
        mRightContentFl.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This event fires on every panel build, including the automatic one after a load.
        Mofang.onEvent(mContext, "top_category_click", "全部分类页点击一级分类");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume until non-empty data is held, so coming back to the page retries
        // after a failure.
        if (mAllClassify == null || mAllClassify.isEmpty()) {
            getClassifyData();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Page-level analytics start here and are paired with Mofang.onPause in onFragmentPause.
        Mofang.onResume(mContext, "全部分类页");
    }

    @Override
    public void onFragmentPause  () {
        super.onFragmentPause();
        Mofang.onPause(mContext);
    }

    private class LeftAdapter extends BaseRecycleViewAdapter<AllClassify.Type> {

        public LeftAdapter(Context context, List<AllClassify.Type> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        protected void bindView(BaseRecycleViewHolder holder, final int position, final AllClassify.Type data) {
            holder.setTextView(R.id.tv_left_title, data.name);
            holder.itemView.setSelected(data.isSelected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The identity comparison leaves only the tapped entry selected.
                    for (AllClassify.Type temp : mData) {
                        temp.isSelected = temp == data;
                    }
                    notifyDataSetChanged();
                    // position was captured at bind time; the full rebind after
                    // notifyDataSetChanged keeps it current.
                    updateRightContentView(position);
                }
            });
        }
    }

}
