/*
 * A LinearLayout holding the footer layout with two looks: loading shows a spinning progress view
 * and the loading text, and any other state hides the progress view and shows the normal hint.
 * hide and show switch the inner content view, and the list reads that through isShowing to decide
 * whether load-more may start.
 */
package cn.com.fentara.android.common.widget.refreshlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvarex.R;
import com.alvarex.databinding.AppPullListviewFooterBinding;

/**
 * 下拉刷新列表的"加载更多"底部（布局 app_pull_listview_footer）。
 * 状态：普通（查看更多）/ 加载中（转圈 + 加载文字，文字可由 setText 指定）。
 */
public class PullToRefreshListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 2;

    private final AppPullListviewFooterBinding binding;
    private final TextView mHintView;
    private final Animation mLoadingAnim;
    /**
     * Kept here so that text set by setText before loading is shown when loading begins.
     */
    private CharSequence mLoadingText;
    private int mState = STATE_NORMAL;

    public PullToRefreshListViewFooter(Context context) {
        super(context);
        binding = AppPullListviewFooterBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHintView = (TextView) binding.getRoot().findViewWithTag("hint");
        mLoadingText = context.getString(R.string.pull_list_footer_hint_loading);

        // Spins around its own center once every 800 ms at constant speed, with no end, until
        // setState clears it.
        mLoadingAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mLoadingAnim.setDuration(800);
        mLoadingAnim.setRepeatCount(Animation.INFINITE);
        mLoadingAnim.setInterpolator(new LinearInterpolator());
    }

    public void setState(int state) {
        // Any value other than STATE_LOADING gets the normal look.
        mState = state;
        if (state == STATE_LOADING) {
            binding.xlistviewFooterProgressbar.setVisibility(View.VISIBLE);
            binding.xlistviewFooterProgressbar.startAnimation(mLoadingAnim);
            mHintView.setText(mLoadingText);
        } else {
            binding.xlistviewFooterProgressbar.clearAnimation();
            binding.xlistviewFooterProgressbar.setVisibility(View.GONE);
            mHintView.setText(R.string.pull_list_footer_hint_normal);
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * 设置加载中显示的文字
     */
    public void setText(CharSequence text) {
        mLoadingText = text;
        // Outside the loading state the text is only stored for the next load.
        if (mState == STATE_LOADING) {
            mHintView.setText(text);
        }
    }

    /**
     * 隐藏底部（高度变为0）
     */
    public void hide() {
        // The footer view itself stays among the list's footers; only its content view is gone.
        binding.xlistviewFooterContent.setVisibility(View.GONE);
    }

    public void show() {
        binding.xlistviewFooterContent.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return binding.xlistviewFooterContent.getVisibility() == View.VISIBLE;
    }
}
