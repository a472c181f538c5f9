/*
 * Tab host whose tabs show fragments instead of views. setup() wires in the FragmentManager and
 * the container id, and addTab() records each tag with its fragment class and arguments. Each
 * switch detaches the previous tab's fragment and attaches or adds the new one in a single
 * transaction. Fragments are kept in the FragmentManager under their tab's tag, so
 * onAttachedToWindow can rebind fragments the manager restored. Call setup() before addTab();
 * transactions run only once the view is in a window.
 */
package com.alvarex.main;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 用Fragment做标签内容的TabHost：每个标签对应一个Fragment类，切换标签时在容器
 * （setup传入的containerId）中attach当前标签的Fragment、detach上一个，Fragment的tag即标签的tag。
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab whose fragment is currently attached; it is null until the first switch or restore.
     */
    private TabInfo mLastTab;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; fragment transactions happen only
     * while it is true.
     */
    private boolean mAttached;

    /**
     * Binds a tag to its fragment class and arguments. The fragment is created on first selection
     * or picked up from the FragmentManager by tag.
     */
    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化：关联TabWidget与放Fragment的容器
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // Must run before super.setup(), which needs the android:id/tabs and android:id/tabcontent
        // views to exist.
        ensureHierarchy(context, containerId);
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Calls super directly because this class overrides setOnTabChangedListener to store an
        // outside listener, while the host itself must receive TabHost's callbacks.
        super.setOnTabChangedListener(this);
    }

    /**
     * 布局中没有android:id/tabs的TabWidget时（如在代码中创建），自己建好
     * TabWidget、TabHost要求的android:id/tabcontent和放Fragment的容器
     */
    private void ensureHierarchy(Context context, int containerId) {
        if (findViewById(android.R.id.tabs) != null) {
            return;
        }
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TabWidget tw = new TabWidget(context);
        tw.setId(android.R.id.tabs);
        tw.setOrientation(TabWidget.HORIZONTAL);
        ll.addView(tw, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

        FrameLayout fl = new FrameLayout(context);
        fl.setId(android.R.id.tabcontent);
        // TabHost requires tabcontent, but the shown content lives in the container, so tabcontent
        // gets zero size.
        ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));

        // The container is created only if no view with that id exists yet; with weight 1 it takes
        // the height left below the tabs.
        if (findViewById(containerId) == null) {
            fl = new FrameLayout(context);
            fl.setId(containerId);
            ll.addView(fl, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    /**
     * 添加一个标签，内容为clss类的Fragment，args为其参数
     */
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new TabContent(mContext));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);

        if (mAttached) {
            // 已显示过（如重建后），Fragment可能已被FragmentManager恢复，先把它detach
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                mFragmentManager.beginTransaction().detach(info.fragment).commit();
            }
        }
        mTabs.add(info);
        // When a tab is added and none is current, TabHost selects tab 0 and calls onTabChanged;
        // before attachment that only notifies the outside listener.
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restore pass: each fragment the manager already holds under a tab tag is bound to its
        // TabInfo. The current tab's fragment becomes mLastTab, so doTabChanged will not add a
        // second copy.
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        // FragmentManager恢复的Fragment：当前标签的保留，其余detach
        for (TabInfo tab : mTabs) {
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTag)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        mAttached = true;
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Runs the commit now, so the current fragment is in place at once rather than on a
            // later frame.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // While detached, only the listener hears about the change; onAttachedToWindow catches up
        // later.
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * Example: with tabs a and b, switching from a to b detaches a's fragment. It then adds a new
     * b fragment under tag b on the first visit, or attaches the kept one on later visits. For an
     * unknown tag, or the tab already current, ft is returned as given, possibly null.
     */
    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab == null || mLastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = mFragmentManager.beginTransaction();
        }
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.detach(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // The default FragmentFactory needs a public no-argument constructor on clss.
            newTab.fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mContext.getClassLoader(), newTab.clss.getName());
            newTab.fragment.setArguments(newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        mLastTab = newTab;
        return ft;
    }
}
