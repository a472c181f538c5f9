/*
 * Fills a FlowLayout with views from a TagAdapter: setAdapter and every data-change callback run
 * changeAdapter, which removes all children and recreates one view per item in order. Because
 * children are added in item order, a child's index equals its item position, which
 * setOnTagClickListener relies on when it rebinds clicks by index.
 */
package com.alvarex.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：由TagAdapter提供各个标签的View，按行排列，放不下时换行；
 * 设置OnTagClickListener后点击标签会回调其位置。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        // Detaches from the old adapter so that its notifyDataChanged no longer rebuilds this
        // layout.
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(this);
        }
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    /**
     * 设置标签点击监听；未设置时标签不拦截点击，点击交给外层处理
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
        // Rebinds the tags already built, so setting or clearing the listener also changes whether
        // they are clickable.
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i), i);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    /**
     * 按适配器当前的数据重新生成全部标签
     */
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = createTagView(mTagAdapter, i);
            addView(tagView);
            bindClick(tagView, i);
        }
    }

    private <T> View createTagView(TagAdapter<T> adapter, int position) {
        // The generic helper captures the adapter's item type so that the result of getItem can be
        // passed to getView.
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void bindClick(final View tagView, final int position) {
        if (mOnTagClickListener == null) {
            // Clearing both the listener and the clickable flag lets touches pass through to the
            // enclosing view.
            tagView.setOnClickListener(null);
            tagView.setClickable(false);
            return;
        }
        // Setting a listener also makes the view clickable.
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            }
        });
    }

    public interface OnTagClickListener {
        /**
         * @return 是否已处理此次点击
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
