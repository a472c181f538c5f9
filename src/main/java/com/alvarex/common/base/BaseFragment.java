/*
 * Base fragment that inflates its layout and runs setup hooks in a fixed order: arguments, data,
 * views, listeners, then loading. By default the root view is kept when the view is recreated and
 * is only detached from its old parent. Subclasses returning false from isSavePagerStatus get a
 * fresh inflation and the full hook sequence each time. Changes to the visibility hint are routed
 * to onFragmentResume and onFragmentPause.
 */
package com.alvarex.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    public Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity; any other context makes this cast throw
        // ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because && binds tighter than ||, this inflates when no root exists yet, or when status
        // is not saved and a layout id is given. On first creation getLayoutResID must be
        // non-null, since it is unboxed for inflate.
        if (mRootView == null || !isSavePagerStatus() && getLayoutResID() != null) {
            mRootView = inflater.inflate(getLayoutResID(), container, false);
            initIntent(getArguments());
            initData();
            initView();
            initListener();
            loadData();
        } else {
            // A kept root may still sit in the previous container, and returning it while attached
            // would fail with a view that already has a parent.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    /**
     * 页面加载后立刻执行
     */
    protected void initIntent(Bundle bundle) {
    }


    protected abstract Integer getLayoutResID();

    protected boolean isSavePagerStatus() {
        return true;
    }

    protected void initData() {

    }

    protected void initView() {

    }

    protected void initListener() {

    }

    protected void loadData() {

    }

    /**
     * Works only after onCreateView has set mRootView.
     */
    protected <T extends View> T findViewById(int linefeedId) {
        return mRootView.findViewById(linefeedId);
    }

    public BaseFragment show(int view_id) {
        findViewById(view_id).setVisibility(View.VISIBLE);
        return this;
    }

    public BaseFragment hide(int view_id) {
        findViewById(view_id).setVisibility(View.GONE);
        return this;
    }

    public BaseFragment hideAll(int... view_ids) {
        for (int view_id : view_ids) {
            findViewById(view_id).setVisibility(View.GONE);
        }
        return this;
    }

    public BaseFragment showAll(int... view_ids) {
        for (int view_id : view_ids) {
            findViewById(view_id).setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every hint change, so the pause hook also fires for false hints.
        if (getUserVisibleHint()) {
            onFragmentResume();
        } else {
            onFragmentPause();
        }
    }

    public void onFragmentResume() {

    }

    public void onFragmentPause() {

    }

    public void runOnUiThread(Runnable runnable) {
        mContext.runOnUiThread(runnable);
    }
}
