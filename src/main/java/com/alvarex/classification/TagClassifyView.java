/*
 * Shows feature tags in a GridView, with an empty view when there is no data. setData refills the
 * list the adapter was built with, and tapping a tag opens the classified list screen in tag mode.
 */
package com.alvarex.classification;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.base.BaseView;
import com.alvarex.common.widget.listview.CommonAdapter;
import com.alvarex.common.widget.listview.ListViewHolder;
import com.alvarex.model.AllClassify;

import java.util.ArrayList;
import java.util.List;

public class TagClassifyView extends BaseView<AllClassify.Tag> {

    private GridView mGridView;
    private View mEmptyView;

    public TagClassifyView(Context context) {
        super(context);

        setContentView(R.layout.view_classify_tag);

        mGridView = (GridView) findViewById(R.id.gv_content);
        // The list is refilled in place by setData, so this adapter is created only once.
        mGridView.setAdapter(new TagClassifyAdapter(context, mData, R.layout.item_classify_type_mall_tag));

        mEmptyView = findViewById(R.id.app_empty_view);
    }

    private List<AllClassify.Tag> mData = new ArrayList<>();

    @Override
    public void setData(List<AllClassify.Tag> data) {
        // Null or empty input leaves earlier tags displayed, and the empty view shows only while
        // the list has never been filled.
        if(data!=null && !data.isEmpty()) {
            mData.clear();
            mData.addAll(data);
            ((BaseAdapter)mGridView.getAdapter()).notifyDataSetChanged();
        }

        mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        mGridView.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
    }


    private class TagClassifyAdapter extends CommonAdapter<AllClassify.Tag> {

        public TagClassifyAdapter(Context context,
                                  List<AllClassify.Tag> datas,
                                  int layoutID) {
            super(context, datas, layoutID);
        }

        @Override
        public void bindView(ListViewHolder holder, int position, final AllClassify.Tag data) {

            holder.setTextView(R.id.tv_tag, data.name);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(TagClassifyView.this.getContext(), ClassifyListDetailActivity.class);
                    // Search type 3 with the tag id selects a tag listing in the detail screen.
                    intent.putExtra("searchType", 3);
                    intent.putExtra("id", data.tagId);
                    intent.putExtra("title", data.name);

                    TagClassifyView.this.startActivity(intent);
                }
            });


            // Reported on each bind, so it fires again whenever a cell is redrawn.
            Mofang.onEvent(TagClassifyView.this.getContext(), "special_tag", "全部分类页特色标签");
        }

    }
}
