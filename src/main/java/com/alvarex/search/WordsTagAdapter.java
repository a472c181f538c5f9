/*
 * Turns each string of a list into a tag view for a FlowLayout, one inflated item_words_tag
 * TextView per word.
 */
package com.alvarex.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvarex.R;
import com.alvarex.common.widget.flowlayout.FlowLayout;
import com.alvarex.common.widget.flowlayout.TagAdapter;

import java.util.List;

public class WordsTagAdapter extends TagAdapter<String> {

    public WordsTagAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // attachToRoot is false so the item gets FlowLayout layout params while FlowLayout itself
        // adds the view.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_words_tag, parent, false);
        tv.setText(s);
        return tv;
    }
}
