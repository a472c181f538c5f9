package com.pc.auto.safe.keyBoard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 密码输入框，配合 {@link PasswordKeyBoardLayout} 使用：不弹系统输入法，点按时通过
 * {@link EditTextTouchListener} 打开安全键盘。
 * <p>
 * The caret is kept at the end and long press is off, so every character is typed or deleted at
 * the end, in step with the keyboard's list of entered characters. When the text becomes empty
 * (for example a clear button calls setText("")), the listener is told to clear that list.
 */
public class SafePasswordEditText extends EditText {

    /**
     * 输入框与安全键盘之间的回调
     */
    public interface EditTextTouchListener {
        boolean isKeyBoardShow();

        /** 文字被清空，键盘记下的字符也要清空 */
        void clearKeyBoardWords();

        void showKeyBoard();
    }

    private EditTextTouchListener mEditTextTouchListener;

    public SafePasswordEditText(Context context) {
        super(context);
        init();
    }

    public SafePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setShowSoftInputOnFocus(false);
        setLongClickable(false);
    }

    public void setEditTextTouchListener(EditTextTouchListener listener) {
        mEditTextTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // 已有焦点时点按不会再触发焦点变化，这里负责重新打开被收起的键盘
        if (event.getActionMasked() == MotionEvent.ACTION_UP && hasFocus()
                && mEditTextTouchListener != null && !mEditTextTouchListener.isKeyBoardShow()) {
            mEditTextTouchListener.showKeyBoard();
        }
        return handled;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() == 0 && mEditTextTouchListener != null) {
            mEditTextTouchListener.clearKeyBoardWords();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int length = length();
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }
}
