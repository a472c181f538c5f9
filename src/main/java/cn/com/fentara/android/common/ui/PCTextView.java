/*
 * Text view that toggles a CopyPopupWindow on each long press, highlighting its whole text with a
 * copy button shown above it.
 */
package cn.com.fentara.android.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 长按可以复制的textview
 */

public class PCTextView extends TextView implements View.OnLongClickListener {

    private CopyPopupWindow copyPopupWindow;
    private Context context;
    private ImageView leftImg;
    private ImageView rightImg;

    public PCTextView(Context context) {
        super(context);
        initView(context);
    }

    public PCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The context must be an Activity because it is cast to one for the popup; any other context
     * throws ClassCastException.
     */
    public void initView(Context context) {
        this.context = context;
        setOnLongClickListener(this);
        copyPopupWindow = new CopyPopupWindow((Activity) context);
    }

    @Override
    public boolean onLongClick(View v) {
        copyPopupWindow.showPopupWindow(this);
        // Returns false, so the long click is reported as not consumed.
        return false;
    }
}
