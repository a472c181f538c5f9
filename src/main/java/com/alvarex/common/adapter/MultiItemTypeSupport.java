/*
 * Lets an adapter pick a layout and view type for each item.
 */
package com.alvarex.common.adapter;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int position, T bean);

    int getViewTypeCount();

    int getItemViewType(int position, T bean);
}
