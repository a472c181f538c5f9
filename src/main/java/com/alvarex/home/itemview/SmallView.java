/*
 * Binds an article from a HomeData.IndexEntity to a compact row with a thumbnail, title, optional
 * label, like count and author, and sends a like action when the count is tapped. It follows the
 * large row's rules but loads the plain cover through ImageUtils.getTargetImage instead of the HD
 * cover. setData stores the topic id on the count view, and onClick casts it back to int and
 * passes it with the count view to ArticleWorthHelper.sendLikeOrDisLike.
 */
package com.alvarex.home.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.common.android.utils.ImageUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.discount.ArticleWorthHelper;
import com.alvarex.home.HomeData;

public class SmallView extends FrameLayout implements ItemView,View.OnClickListener {

    private ImageView mImage;
    private TextView mTitle;
    private TextView mCount;
    private TextView mType;
    private TextView mAuthor;

    public SmallView(Context context) {
        super(context);
        initView();
    }

    public SmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmallView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_small_item, this);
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
        UniversalImageLoadTool.disPlay(ImageUtils.getTargetImage(indexEntity.getValue().getCover(),0,true), mImage, R.drawable.app_thumb_default_90x90);
        mTitle.setText(indexEntity.getValue().getTitle());
        // Only sections 3 and 4 show the label. The else branch clears any text left over from an
        // earlier bind.
        if (indexEntity.getValue().getSection() == 3 || indexEntity.getValue().getSection() == 4) {
            mType.setText("# 原创");
        } else  {
            mType.setText("");
        }
        // The display is capped: 999 shows as "999", and 1000 or more shows as "999+".
        if (indexEntity.getValue().getGoodCount() > 999) {
            mCount.setText("999+");
        } else {
            mCount.setText(indexEntity.getValue().getGoodCount() + "");
        }
        // Must be set before any tap, because onClick unboxes it as an int.
        mCount.setTag(indexEntity.getValue().getTopicId());
        mAuthor.setText(indexEntity.getValue().getCreateName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.count:
            // The listener is registered only on the count view in initView, so this is the only
            // case that is reached.
            ArticleWorthHelper.sendLikeOrDisLike((TextView)v, null , (int) v.getTag());
            break;
        default:

            break;
    }
    }
}
