/*
 * Shows a list of words as clickable tags, with an optional delete-all button that asks for
 * confirmation and then empties and hides the view. The view keeps one list, mData, which it also
 * gives to the tag adapter in initView. setData therefore replaces the contents of that list in
 * place and notifies the adapter, without creating a new list. Tag clicks and clearing are passed
 * on to an optional OnTagClickCallback.
 */
package com.alvarex.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvarex.R;
import com.alvarex.common.base.BaseView;
import com.alvarex.common.callback.OnTagClickCallback;
import com.alvarex.common.dialog.SimpleDialog;
import com.alvarex.common.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HotWordView extends BaseView<String> {

    private ImageView mDelALlIv;
    private TagFlowLayout mTagFlowLayout;
    private List<String> mData = new ArrayList<>();
    private TextView mTitleTv;

    private OnTagClickCallback<String> mOnTagClickCallback;
    /**
     * Remembered so that setData can show the delete icon again once new data arrives.
     */
    private boolean showDelAll;

    public HotWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(R.layout.view_hot_word);
        initView();
        iniListener();
    }

    public List<String> getData() {
        return mData;
    }

    public void setOnTagClickCallback(OnTagClickCallback<String> onTagClickCallback) {
        this.mOnTagClickCallback = onTagClickCallback;
    }

    private void initView() {
        mDelALlIv = findViewById(R.id.iv_del_all);
        mTagFlowLayout = findViewById(R.id.tagLayout);
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setVisibility(GONE);

        // The adapter holds this same list, so later changes to mData appear after
        // notifyDataChanged.
        WordsTagAdapter adapter = new WordsTagAdapter(getContext(), mData);
        mTagFlowLayout.setAdapter(adapter);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void showDelAll(boolean visible) {
        this.showDelAll = visible;
        mDelALlIv.setVisibility(visible ? VISIBLE : GONE);
    }

    private void iniListener() {
        mDelALlIv.setOnClickListener(v -> {
            SimpleDialog deleteAllDialog = new SimpleDialog(getContext(), R.layout.dialog_delete_all);
            deleteAllDialog.setOnPositiveClick(R.id.tv_sure, view -> {
                // On confirm, the words are cleared, the view passed to the callback and this
                // whole view are hidden, and then onClear is called if a callback is set.
                mData.clear();
                mTagFlowLayout.getAdapter().notifyDataChanged();
                view.setVisibility(GONE);
                setVisibility(GONE);
                if (mOnTagClickCallback != null) {
                    mOnTagClickCallback.onClear();
                }
            })
                    .setOnPositiveClick(R.id.tv_cancel, null)
                    .show();
        });

        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // position indexes mData directly, so it relies on the adapter and mData holding the
            // same list.
            String key = mData.get(position);
            if (mOnTagClickCallback != null) {
                mOnTagClickCallback.onClick(key);
            }
            return true;
        });
    }


    @Override
    public void setData(List<String> list) {
        // A null or empty list keeps the current words, but the visibility of the view and title
        // is still worked out again below.
        if (list != null && list.size() > 0) {
            mData.clear();
            mData.addAll(list);
            mTagFlowLayout.getAdapter().notifyDataChanged();
            if (showDelAll) {
                mDelALlIv.setVisibility(VISIBLE);
            }
        }
        // Both the view and its title follow mData, so an empty list hides both even when a title
        // was set.
        setVisibility(mData.isEmpty() ? GONE : VISIBLE);
        mTitleTv.setVisibility(mData.isEmpty() ? GONE : VISIBLE);
    }
}
