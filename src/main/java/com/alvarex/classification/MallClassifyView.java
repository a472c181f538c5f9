/*
 * Shows malls as a two-column grid of tags, with an empty view in place of the grid when there is
 * no data. setData refills the shared list and refreshes the adapter. Tapping a tag opens the
 * classified list screen in mall mode for that mall.
 */
package com.alvarex.classification;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.base.BaseView;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.model.AllClassify;

import java.util.ArrayList;
import java.util.List;

public class MallClassifyView extends BaseView<AllClassify.Mall> {

    private RecyclerView mRecyclerView;
    private View mEmptyView;

    public MallClassifyView(Context context) {
        super(context);

        setContentView(R.layout.view_classify_mall);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_content);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // mData is initialised before this line runs and is given to the adapter here; setData
        // later refills it in place rather than replacing it.
        mRecyclerView.setAdapter(new MallClassifyAdapter(getContext(), mData, R.layout.item_classify_type_mall_tag));

        mEmptyView = findViewById(R.id.app_empty_view);
    }


    private List<AllClassify.Mall> mData = new ArrayList<>();

    @Override
    public void setData(List<AllClassify.Mall> data) {
        // Null or empty input keeps the previous entries, so the empty view appears only if
        // nothing has been loaded yet.
        if(data!=null && !data.isEmpty()) {
            mData.clear();
            mData.addAll(data);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

        mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private GridView mGridView;


    private class MallClassifyAdapter extends BaseRecycleViewAdapter<AllClassify.Mall> {

        public MallClassifyAdapter(Context context,
                                   List<AllClassify.Mall> datas,
                                   int layoutID) {
            super(context, datas, layoutID);
        }

        @Override
        public void bindView(BaseRecycleViewHolder holder, int position, final AllClassify.Mall data) {

            holder.setTextView(R.id.tv_tag, data.name);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(MallClassifyView.this.getContext(), ClassifyListDetailActivity.class);
                    // Search type 2 with the mall id selects a mall listing in the detail screen.
                    intent.putExtra("searchType", 2);
                    intent.putExtra("id", data.mallId);
                    intent.putExtra("title", data.name);

                    MallClassifyView.this.startActivity(intent);
                }
            });



            // Runs on every bind, including rebinding after scrolling or a refresh, and not on a
            // click.
            Mofang.onEvent(MallClassifyView.this.getContext(), "shopping_mall", "全部分类页国内外电商");

        }

    }
}
