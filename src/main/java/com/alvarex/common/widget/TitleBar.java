/*
 * Custom title bar that inflates its layout into itself, paints a white background and keeps
 * references to the back icon, title text and right-hand container. Each setter returns the bar,
 * so calls can be chained.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvarex.R;

public class TitleBar extends ConstraintLayout {

    private ImageView    mBackIv;
    private TextView     mTitleTv;
    private FrameLayout  mRightContentFl;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before initView, because findViewById only finds the children this
        // call adds.
        inflate(context, R.layout.layout_title_bar, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        initView();
    }

    private void initView() {

        mBackIv = findViewById(R.id.iv_back);
        mTitleTv = findViewById(R.id.tv_app_title);
        mRightContentFl = findViewById(R.id.fl_right_content);
    }

    public TitleBar setBackPress(OnClickListener onBackPress) {

        mBackIv.setOnClickListener(onBackPress);
        return this;
    }

    public TitleBar setTitle(String title) {

        mTitleTv.setText(title);

        return this;
    }

    public TitleBar setRightContentView(View v) {
        mRightContentFl.removeAllViews();
        mRightContentFl.addView(v);

        return this;
    }

    public TitleBar setContentView(View v) {
        // This also removes the inflated back icon, title and right container. The fields keep
        // pointing to those detached views, so the other setters no longer change anything on
        // screen afterwards.
        removeAllViews();
        addView(v);

        return this;
    }
}
