/*
 * A TextView that folds text longer than showLines lines and can expand or fold it again.
 * setShowLines registers a pre-draw listener. setExpandText clears hasMeasured, so the listener
 * reads the laid-out line count once after each new text. From that count it sets the status:
 * ENOUGH when the text fits, otherwise HIDE or EXPAND depending on the status already set.
 * expandText and hideText then switch between full and folded heights and report each change
 * through OnStatusChangeListener.
 */
package com.alvarex.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ExpandTextView extends TextView {
    /**
     * 0 means not yet measured; the pre-draw pass treats 0 like STATUS_HIDE.
     */
    private int status;
    private boolean hasMeasured;
    private int showLines = 1;
    private int totalLines;
    private OnStatusChangeListener statusChangeListener;

    public static final int STATUS_ENOUGH = 1;  //未超过显示行数
    public static final int STATUS_EXPAND = 2;  //已展开，可以收起(超过显示行数)
    public static final int STATUS_HIDE = 3;    //已收起，可以展开(超过显示行数)

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShowLines(final int showLines) {
        // Values of 0 or less are ignored and register no listener. Each accepted call adds
        // another pre-draw listener.
        if (showLines <= 0) return;
        this.showLines = showLines;
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // hasMeasured limits the measuring to the first draw after new text. Later draws
                // return true and change nothing.
                if (!hasMeasured) {
                    totalLines = getLineCount();   //总行数
                    if (totalLines > showLines) {
                        if (status == 0 || status == STATUS_HIDE) {
                            // 默认为0，初始未被判定时
                            status = STATUS_HIDE;
                            setMaxLines(showLines);
                        } else {
                            status = STATUS_EXPAND;
                            setMaxLines(totalLines);
                        }
                    } else {
                        status = STATUS_ENOUGH;
                    }

                    if (statusChangeListener != null) {
                        statusChangeListener.onStatusChanged(status);
                    }
                    hasMeasured = true;
                }
                return true;
            }
        });
    }


    public void setExpandText(CharSequence text) {
        hasMeasured = false;
        // The limit is raised to 100 before new text is set. The next pre-draw then counts up to
        // 100 real lines instead of the folded height.
        setMaxLines(100);
        super.setText(text);
    }

    public void expandText() {
        // Text of STATUS_ENOUGH has nothing to fold, so both methods do nothing for it. Status 0
        // is not ENOUGH, so they still act before the first measurement.
        if (status != STATUS_ENOUGH) {
            status = STATUS_EXPAND;
            setMaxLines(totalLines);   //包含未展示行数
            if (statusChangeListener != null) {
                statusChangeListener.onStatusChanged(status);
            }
        }
    }

    public void hideText() {
        if (status != STATUS_ENOUGH) {
            status = STATUS_HIDE;
            setMaxLines(showLines);
            if (statusChangeListener != null) {
                statusChangeListener.onStatusChanged(status);
            }
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public interface OnStatusChangeListener {
        void onStatusChanged(int status);
    }
}
