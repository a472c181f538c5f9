/*
 * Shows second-level goods categories as a vertical list, each with a two-column grid of its
 * third-level children under it. setData refills the list behind the outer adapter, and every bind
 * builds a fresh child adapter. A tap on either a row or a child opens the classified list screen
 * in type mode with that category's id. Analytics events are reported on click here.
 */
package com.alvarex.classification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.fentara.common.android.utils.DisplayUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.base.BaseView;
import com.alvarex.common.widget.listview.CommonAdapter;
import com.alvarex.common.widget.listview.ListViewHolder;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.model.AllClassify;

import java.util.ArrayList;
import java.util.List;

public class TypeClassifyView extends BaseView<AllClassify.Type> {
    private RecyclerView mContentRv;
    private View mEmptyView;

    public TypeClassifyView(Context context) {
        super(context);

        setContentView(R.layout.view_classify_type);

        mContentRv = (RecyclerView) findViewById(R.id.rv_content);
        mContentRv.setLayoutManager(new LinearLayoutManager(context));
        mContentRv.setAdapter(new Level2Adapter(context, mTypeList, R.layout.item_classify_level2));

        mEmptyView = findViewById(R.id.app_empty_view);


    }

    /**
     * Assigned by field initialisation before the constructor body runs, so it is non-null when
     * handed to Level2Adapter.
     */
    private List<AllClassify.Type> mTypeList = new ArrayList<>();

    @Override
    public void setData(List<AllClassify.Type> data) {
        // Keeps the earlier categories when given null or an empty list.
        if(data!=null && !data.isEmpty()) {
            mTypeList.clear();
            mTypeList.addAll(data);
            mContentRv.getAdapter().notifyDataSetChanged();
        }

        mEmptyView.setVisibility(mTypeList.isEmpty() ? View.VISIBLE : View.GONE);
        mContentRv.setVisibility(mTypeList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private class Level2Adapter extends BaseRecycleViewAdapter<AllClassify.Type> {

        public Level2Adapter(Context context,
                              List<AllClassify.Type> datas,
                              int layoutID) {
            super(context, datas, layoutID);
        }

        @Override
        protected void bindView(BaseRecycleViewHolder holder, int position, final AllClassify.Type data) {

            // The child grid gets a new adapter when the entry has children, and none otherwise.
            GridView gridView = (GridView) holder.getView(R.id.gv_level3);
            // Rows are recycled, so the child grid is set on every bind; clearing it when there
            // are no children stops a recycled row from showing another category's children.
            if(data.level!=null) {
                gridView.setNumColumns(2);
                gridView.setAdapter(new Level3Adapter(mContext, data.level, R.layout.item_classify_type_mall_tag));
            } else {
                gridView.setAdapter(null);
            }

            holder.setTextView(R.id.tv_name, data.name);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Mofang.onEvent(Level2Adapter.this.mContext, "sub_category_click", "全部分类页点击二级分类");

                    Intent intent = new Intent(TypeClassifyView.this.getContext(), ClassifyListDetailActivity.class);
                    intent.putExtra("searchType", 1);
                    intent.putExtra("id", data.typeId);
                    // The title prefers level1Name and falls back to the row's own name when
                    // level1Name is null or empty.
                    intent.putExtra("title", TextUtils.isEmpty(data.level1Name) ? data.name : data.level1Name);

                    TypeClassifyView.this.startActivity(intent);
                }
            });

            // The margin is set on every bind because a recycled row may have been last, or not
            // last, before; only the final row drops the 16dp gap below it.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == getItemCount() - 1) {
                params.bottomMargin = 0;
            } else {
                params.bottomMargin = DisplayUtils.dip2px(mContext, 16.0f);
            }
            holder.itemView.setLayoutParams(params);

        }

        private class Level3Adapter extends CommonAdapter<AllClassify.Type> {

            public Level3Adapter(Context context,
                                 List<AllClassify.Type> datas,
                                 int layoutID) {
                super(context, datas, layoutID);
            }

            @Override
            public void bindView(ListViewHolder holder, int position, final AllClassify.Type data) {

                holder.setTextView(R.id.tv_tag, data.name);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the outer adapter's context, since this adapter is nested inside
                        // Level2Adapter.
                        Mofang.onEvent(Level2Adapter.this.mContext, "three_sateg_category_click", "全部分类页点击三级分类");

                        Intent intent = new Intent(TypeClassifyView.this.getContext(), ClassifyListDetailActivity.class);
                        intent.putExtra("searchType", 1);
                        intent.putExtra("id", data.typeId);
                        // Children use their own name as the title, unlike rows, which prefer
                        // level1Name.
                        intent.putExtra("title", data.name);

                        TypeClassifyView.this.startActivity(intent);
                    }
                });
            }
        }
    }
}
