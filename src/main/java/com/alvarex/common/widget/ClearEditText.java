/*
 * Puts a clear icon in an EditText's right compound-drawable slot, shown only while the field has
 * focus and holds text, and empties the field when a touch is released over that icon. The focus
 * listener stores focus in hasFocus, which the text watcher checks, so text changes made while
 * unfocused never show the icon. The view registers itself as its own focus listener, so another
 * listener set later would replace it and stop the focus toggling.
 */
package com.alvarex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alvarex.R;

/**
 * 带删除按钮的edittext
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(
                    R.drawable.ic_clear_input);
        }

        // setCompoundDrawables uses the drawable's existing bounds, so without setting them to the
        // intrinsic size the icon would have empty bounds and not draw.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        addTextChangedListener(this);// 输入框里面内容发生改变的监听
        // 默认设置隐藏图标
        setClearDrawableVisible(false);
    }

    // 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
    // 抬起的位置落在控件右侧的图标区域（右内边距起向左100像素到控件右边缘之间）就算点击了图标
    // 竖直方向没有考虑
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInnerWidth;
            // A null right drawable means the icon is currently hidden, so a release there is
            // handled normally and clears nothing.
            if (getCompoundDrawables()[2] == null)
                return super.onTouchEvent(event);
            // totalPaddingRight minus paddingRight equals the icon width plus the drawable
            // padding, so the hit area starts 100 px left of the icon. Example: width 600, icon
            // 48, drawable padding 0 gives leftX 452, so a release with x between 452 and 600
            // clears the text.
            int leftX = getWidth() - getTotalPaddingRight() + getPaddingRight() - 100;// 起点
            int rightX = getWidth();// 终点
            isInnerWidth = (event.getX() > leftX) && (event.getX() < rightX);
            if (isInnerWidth) {
                // Clearing fires onTextChanged with an empty string, which hides the icon while
                // the field is focused.
                this.setText("");
            }
        }
        // The event still goes to EditText, so cursor placement and focus work as usual, including
        // when the icon was hit.
        return super.onTouchEvent(event);
    }

    // 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus && getText().length() > 0) {
            this.setClearDrawableVisible(true);
        } else {
            this.setClearDrawableVisible(false);
        }
    }

    // 当输入框里面内容发生变化的时候，动态改变图标的显示与隐藏
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (hasFocus) {
            setClearDrawableVisible(s.length() > 0);
        }
    }

    public void setClearDrawableVisible(boolean isHandSet) {
        // 需要显示的时候传入真实的图标，否则传入null 即可
        Drawable right = isHandSet ? mClearDrawable : null;
        // Passes the other three current drawables back unchanged, so only the right slot changes.
        setCompoundDrawables(
                getCompoundDrawables()[0],//left
                getCompoundDrawables()[1],//top
                right//right
                ,
                getCompoundDrawables()[3]);//bottom
    }

    // 当EditText的内容发生变化之后就会回调这个方法
    public void afterTextChanged(Editable s) {

    }

    // 回调方法，当内容发生变化之前就会调
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
}
