/*
 * Binds an article from a HomeData.IndexEntity to a large-image row with a title, an optional
 * label, a like count and the author, and sends a like action when the count is tapped. setData
 * stores the topic id as the count view's tag. onClick passes that tag and the count TextView to
 * ArticleWorthHelper.sendLikeOrDisLike.
 */
package com.alvarex.home.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.discount.ArticleWorthHelper;
import com.alvarex.home.HomeData;

public class LargeView extends FrameLayout implements ItemView,View.OnClickListener{

    private ImageView mImage;
    private TextView mTitle;
    private TextView mCount;
    private TextView mType;
    private TextView mAuthor;

    public LargeView(Context context) {
        super(context);
        initView();
    }

    public LargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LargeView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_large_item, this);
        mImage = (ImageView)findViewById(com.pc.lib.R.id.image);
        mTitle = (TextView)findViewById(com.pc.lib.R.id.title);
        mType = (TextView)findViewById(R.id.type);
        mCount = (TextView)findViewById(R.id.count);
        mCount.setOnClickListener(this);
        mAuthor = (TextView)findViewById(R.id.author);
    }

    @Override
    public void setData(Object data) {
        HomeData.IndexEntity indexEntity = (HomeData.IndexEntity) data;
        UniversalImageLoadTool.disPlay(indexEntity.getValue().getHdCover(), mImage, R.drawable.app_thumb_default_280x140);
        mTitle.setText(indexEntity.getValue().getTitle());
        // Sections 3 and 4 get the label. Every other section sets empty text, so a view bound
        // again does not keep the label from its previous data.
        if (indexEntity.getValue().getSection() == 3 || indexEntity.getValue().getSection() == 4) {
            mType.setText("# 原创");
        } else  {
            mType.setText("");
        }
        // Counts above 999 are capped for display: 1000 shows "999+" and 999 shows "999".
        if (indexEntity.getValue().getGoodCount() > 999) {
            mCount.setText("999+");
        } else {
            mCount.setText(indexEntity.getValue().getGoodCount() + "");
        }
        // onClick casts this tag to int, so setData must run before the count is tapped.
        mCount.setTag(indexEntity.getValue().getTopicId());
        mAuthor.setText(indexEntity.getValue().getCreateName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.count:
                ArticleWorthHelper.sendLikeOrDisLike((TextView)v, null , (int) v.getTag());
                break;
            default:

                break;
        }
    }
}
