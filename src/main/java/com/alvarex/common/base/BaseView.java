/*
 * FrameLayout base for custom views that inflate their own layout into themselves and receive a
 * list of items through setData.
 */
package com.alvarex.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public abstract class BaseView<T> extends FrameLayout {

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public BaseView(Context context) {
        super(context);
    }

    public abstract void setData(List<T> mGroups);

    protected void setContentView(int layoutResID) {
        View.inflate(getContext(), layoutResID, this);
    }

    public void startActivity(Intent intent) {
        ((Activity) getContext()).startActivity(intent);
    }
}
