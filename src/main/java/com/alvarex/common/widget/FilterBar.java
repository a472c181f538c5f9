/*
 * Inflates a filter bar with category, mall and price toggle buttons and a selection checkbox, and
 * opens a filter or price dialog just below the bar when a button is tapped. Construction builds
 * the views and both dialogs, wires the clicks, and requests filter options from the server. The
 * response fills filterData, keyed by TYPE_TYPE and TYPE_MALL. Category and mall share one
 * FilterDialog, whose data is swapped before each show. When another bar is given through
 * cloneState, each click copies the checked button and checkbox state onto it, keeping the two
 * bars in step.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.R;
import com.alvarex.common.callback.OnPriceChooseListener;
import com.alvarex.common.callback.OnTabSelectListener;
import com.alvarex.common.dialog.FilterDialog;
import com.alvarex.common.dialog.PriceDialog;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.model.TabInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 筛选栏
 */
public class FilterBar extends FrameLayout implements View.OnClickListener {

    /**
     * These serve both as keys of filterData and as the type passed to TabInfo.parseList for each
     * list.
     */
    public static final int TYPE_TYPE = 1;//品类
    public static final int TYPE_MALL = 2;//商城

    private ToggleRadioButton mTypeButton, mMallButton, mPriceButton;
    private CheckBox mLookSelectionBtn;
    private FilterDialog mFilterDialog;
    private PriceDialog mPriceDialog;
    private RadioGroup mFilterGroup;

    /**
     * The flag is read when the response callback runs, not when the request is sent, so it picks
     * the foreign or domestic mall list only if set before the filter response is handled.
     */
    public void setForeignMall(boolean foreignMall) {
        isForeignMall = foreignMall;
    }

    private boolean isForeignMall;

    public ToggleRadioButton getTypeButton() {
        return mTypeButton;
    }

    public ToggleRadioButton getMallButton() {
        return mMallButton;
    }

    public ToggleRadioButton getPriceButton() {
        return mPriceButton;
    }

    public void setFilterData(Map<Integer, List<TabInfo>> filterData) {
        this.filterData = filterData;
    }

    /**
     * Nothing is copied at this point; the given bar only receives later click state from onClick
     * through updateCheck.
     */
    public void cloneState(FilterBar filterBar){
        this.target = filterBar;
    }

    private Map<Integer, List<TabInfo>> filterData;

    public FilterBar(Context context) {
        super(context);
        init();
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initView();
        initListener();
        loadFilterInfo();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_filter_bar, this);
        mTypeButton = findViewById(R.id.rb_type);
        mMallButton = findViewById(R.id.rb_shop);
        mPriceButton = findViewById(R.id.rb_price);
        mLookSelectionBtn = findViewById(R.id.cb_look_selection);
        mFilterGroup = findViewById(R.id.rg_group);
        mFilterDialog = new FilterDialog(getContext());
        mPriceDialog = new PriceDialog(getContext());
    }

    public void setVisible(boolean typeVisible,boolean shopVisible,boolean priceVisible) {
        mTypeButton.setVisibility(typeVisible ? VISIBLE : GONE);
        mMallButton.setVisibility(shopVisible ? VISIBLE : GONE);
        mPriceButton.setVisibility(priceVisible ? VISIBLE : GONE);
    }

    private void initListener() {
        mTypeButton.setOnClickListener(this);
        mMallButton.setOnClickListener(this);
        mPriceButton.setOnClickListener(this);
        mLookSelectionBtn.setOnClickListener(this);
    }

    private void updateCheck(int checkId){
        mFilterGroup.check(checkId);
    }

    private void updateCheck(int checkId,boolean isCheck){
        mFilterGroup.check(checkId);
        mLookSelectionBtn.setChecked(isCheck);
    }

    @Override
    public void onClick(View v) {
        // Hidden buttons ignore clicks.
        if (v.getVisibility() == GONE){
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Bottom edge of the bar measured from below the status bar, used as the top of the
        // dialogs. Example: screen y 300, status bar 60 and height 100 give 340.
        int comTop = location[1] - Env.statusBarHeight + getHeight();
        switch (v.getId()) {
            case R.id.rb_price:
                mPriceDialog.show(comTop);
                break;
            case R.id.rb_shop:
                // Before the filter response arrives, or if it failed, filterData is null, so the
                // tap does nothing and the target bar is not updated either.
                if (filterData == null) {
                    return;
                }
                mFilterDialog.setData(filterData.get(TYPE_MALL));
                mFilterDialog.show(comTop);
                break;
            case R.id.rb_type:
                if (filterData == null) {
                    return;
                }
                mFilterDialog.setData(filterData.get(TYPE_TYPE));
                mFilterDialog.show(comTop);
                break;
            case R.id.cb_look_selection:
                if (mOnSelectionChangeListener != null) {
                    // isChecked already holds the new state, because CompoundButton toggles before
                    // it calls the click listener.
                    mOnSelectionChangeListener.onSelectionChange(mLookSelectionBtn.isChecked());
                }
                break;
        }
        // Runs after any dialog is shown; the clicked id becomes the checked button in the
        // target's RadioGroup.
        if (target != null){
            target.updateCheck(v.getId(),mLookSelectionBtn.isChecked());
        }
    }

    /**
     * Both dialogs exist once the constructor returns, so these listeners can be set right after
     * creating the bar.
     */
    public void setOnPriceChooseListener(OnPriceChooseListener priceChooseListener) {
        mPriceDialog.setOnPriceChooseListener(priceChooseListener);
    }

    public void setOnTabSelectListener(OnTabSelectListener tabSelectListener) {
        mFilterDialog.setOnTabSelectListener(tabSelectListener);
    }

    private void loadFilterInfo() {
        HttpUtils.get(false, JuInterface.SEARCH_FILTER, new HttpUtils.JSONCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, HttpManager.PCResponse response) {
                Map<Integer, List<TabInfo>> listMap = new HashMap<>();
                List<TabInfo> typeList = TabInfo.parseList(jsonObject.optJSONArray("typeList"), TYPE_TYPE);//品类
                List<TabInfo> mallList;
                if (isForeignMall) {
                    mallList = TabInfo.parseList(jsonObject.optJSONArray("foreiMallList"), TYPE_MALL);//国外商城
                }else {
                    mallList = TabInfo.parseList(jsonObject.optJSONArray("mallList"), TYPE_MALL);//国内商城
                }
                // The first entry of each list starts selected, the same default that resetChoose
                // restores.
                if (typeList != null && typeList.size() > 0) {
                    typeList.get(0).selected = true;
                }
                if (mallList != null && mallList.size() > 0) {
                    mallList.get(0).selected = true;
                }
                listMap.put(TYPE_TYPE, typeList);
                listMap.put(TYPE_MALL, mallList);
                setFilterData(listMap);
            }

            // On failure filterData stays as it was, so the category and mall buttons stay
            // inactive if nothing has loaded.
            @Override
            public void onFailure(int code, Exception e) {

            }
        });
    }

    /**
     * Lists are only touched once both types are in filterData; the price dialog and all four
     * buttons are reset in every case.
     */
    public void resetChoose() {
        if (filterData != null && filterData.size() == 2) {
            List<TabInfo> typeTabs = filterData.get(TYPE_TYPE);
            for (int i = 0; i < typeTabs.size(); i++) {
                typeTabs.get(i).selected = i == 0;
            }
            List<TabInfo> mallTabs = filterData.get(TYPE_MALL);
            for (int i = 0; i < mallTabs.size(); i++) {
                mallTabs.get(i).selected = i == 0;
            }
        }
        mPriceDialog.resetChoose();
        mTypeButton.setChecked(false);
        mMallButton.setChecked(false);
        mPriceButton.setChecked(false);
        mLookSelectionBtn.setChecked(false);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChange(boolean isChecked);
    }

    private OnSelectionChangeListener mOnSelectionChangeListener;

    public void setOnSelectionChangeListener(OnSelectionChangeListener onSelectionChangeListener) {
        mOnSelectionChangeListener = onSelectionChangeListener;
    }

    private FilterBar target;
}
