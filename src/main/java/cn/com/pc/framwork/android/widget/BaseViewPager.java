/*
 * A ViewPager subclass that only forwards the two standard constructors, for use in layouts.
 */
package cn.com.pc.framwork.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 布局里使用的通用 ViewPager（兑换中心、兑换记录、主页等），行为与 ViewPager 相同。
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
