/*
 * Generic RecyclerView adapter that inflates a row layout per view type and passes each bound row,
 * its position and its list item to the subclass through onViewHolder. The view type is used
 * directly as an index into the layout array, so a subclass with several layouts must make
 * getItemViewType return valid indices into it.
 */
package cn.com.fentara.android.common.widget.recyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context context;
    protected List<T> dataList;
    private int[] layoutArray;

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        this(context, dataList, new int[]{layoutId});
    }

    public CommonAdapter(Context context, List<T> dataList, int[] layoutArray) {
        this.context = context;
        this.dataList = dataList;
        this.layoutArray = layoutArray;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With getItemViewType left at its default of 0, the first layout is always inflated;
        // attachToRoot false lets RecyclerView attach the row itself.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutArray[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        onViewHolder(holder, position, dataList.get(position));
    }

    protected abstract void onViewHolder(CommonViewHolder viewHoder, int position, T t);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return dataList == null ? 0 : dataList.size();
    }
}
