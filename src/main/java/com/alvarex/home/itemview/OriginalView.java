/*
 * Binds an original article from a HomeData.DataEntity to a row with a cover image, title,
 * synopsis, author, like count and a day/month date, and sends a like action when the count is
 * tapped. initView also paints the day text with a two-color diagonal gradient shader. setData
 * stores the topic id on the count view, and onClick hands it to ArticleWorthHelper.
 */
package com.alvarex.home.itemview;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.android.browser.utils.TimeUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.discount.ArticleWorthHelper;
import com.alvarex.home.HomeData;

public class OriginalView extends FrameLayout implements ItemView,View.OnClickListener {

    private ImageView mImage;
    private TextView mTitle;
    private TextView mDescription;
    private TextView mAuthor;
    private TextView mDay;
    private TextView mMonth;
    private TextView mCount;

    public OriginalView(Context context) {
        super(context);
        initView();
    }

    public OriginalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OriginalView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_original_item, this);
        mImage = (ImageView)findViewById(com.pc.lib.R.id.image);
        mTitle = (TextView)findViewById(com.pc.lib.R.id.title);
        mDescription = (TextView)findViewById(R.id.description);
        mAuthor = (TextView)findViewById(R.id.author);
        mDay = (TextView)findViewById(R.id.day);
        // The gradient runs from (0,0) to (textSize, 1.5 × textSize) with stops at 0.49 and 0.51,
        // so the colors switch almost sharply at the midpoint instead of blending. CLAMP holds the
        // end colors outside that box. It is sized from the text size at inflate time, so a later
        // change to the day text size does not rescale it.
        Shader shader = new LinearGradient(0,0,mDay.getTextSize(),mDay.getTextSize()*1.5F,new int[]{0xff999999,0xff999999,0xffff4c4c,0xffff4c4c},
                new float[]{0.0f,0.49f,0.51f,1.0f}, Shader.TileMode.CLAMP);
        mDay.getPaint().setShader(shader);
        mMonth = (TextView)findViewById(R.id.month);
        mCount = (TextView)findViewById(R.id.count);
        mCount.setOnClickListener(this);
    }

    @Override
    public void setData(Object data) {
        HomeData.DataEntity dataEntity = (HomeData.DataEntity) data;

        // Uses the HD cover when it has text and falls back to the plain cover when the HD cover
        // is null or empty.
        UniversalImageLoadTool.disPlay(TextUtils.isEmpty(dataEntity.getHdCover())?dataEntity.getCover():dataEntity.getHdCover(), mImage, R.drawable.app_thumb_default_600x300);
        mTitle.setText(dataEntity.getTitle());
        mDescription.setText(dataEntity.getSynopsis());
        mAuthor.setText(dataEntity.getCreateName());

        // Same cap as the other article rows: 1500 displays "999+" and 42 displays "42".
        mCount.setText(dataEntity.getGoodCount() > 999 ? "999+" : dataEntity.getGoodCount() + "");
        mCount.setTag(dataEntity.getTopicId());

        // Selector 3 goes to the day view; the month view gets a month name from a separate
        // helper.
        mDay.setText(TimeUtils.getTimeForTimeMillis(3, dataEntity.getPubDate()) + "");
        mMonth.setText(TimeUtils.getMonthNameForTimeMillis(dataEntity.getPubDate()));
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
