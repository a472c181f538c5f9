/*
 * Inflates the item layout chosen by view type and binds each position through the subclass's
 * bindView, using BaseRecycleViewHolder for every holder. A subclass that overrides
 * getItemViewType must return an index into the layout array.
 */
package com.alvarex.common.widget.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 通用 Adapter 基类。
 * 构造时传入一个或多个条目布局，getItemViewType 返回的 view type 即布局数组的下标（默认 0）；
 * 子类在 {@link #bindView} 中绑定数据。数据列表直接引用调用方传入的 List，调用方改动后自行 notify。
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private final int[] mLayoutIds;

    public BaseRecycleViewAdapter(Context context, List<T> data, int layoutId) {
        // A single layout becomes a one-element array, used for the default view type 0.
        this(context, data, new int[]{layoutId});
    }

    public BaseRecycleViewAdapter(Context context, List<T> data, int[] layoutIds) {
        mContext = context;
        mData = data;
        mLayoutIds = layoutIds;
    }

    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is used directly as an array index, so a type outside the array throws.
        // Example: layouts {A, B} and getItemViewType returning 1 inflates B.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutIds[viewType], parent, false);
        return new BaseRecycleViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
        bindView(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * @param position 条目在数据列表中的位置
     */
    protected abstract void bindView(BaseRecycleViewHolder holder, int position, T data);
}
