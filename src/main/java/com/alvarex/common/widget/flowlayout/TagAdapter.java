/*
 * Holds a list of tag data and builds one view per item for a TagFlowLayout; the layout registers
 * itself as the single change listener, and notifyDataChanged makes it rebuild every tag view.
 */
package com.alvarex.common.widget.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * TagFlowLayout的适配器：持有标签数据，为每个标签生成View。
 * 数据列表改动后调用notifyDataChanged让TagFlowLayout重新生成标签。
 */
public abstract class TagAdapter<T> {

    protected Context mContext;
    private List<T> mTagDatas;
    /**
     * 使用此适配器的TagFlowLayout
     */
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so the layout builds no tags and never calls getItem.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 数据改变后刷新标签
     */
    public void notifyDataChanged() {
        // Does nothing until the adapter has been set on a TagFlowLayout.
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.mOnDataChangedListener = listener;
    }

    /**
     * 生成第position个标签的View，parent只用于生成布局参数，不要把View加进去
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    interface OnDataChangedListener {
        void onChanged();
    }
}
