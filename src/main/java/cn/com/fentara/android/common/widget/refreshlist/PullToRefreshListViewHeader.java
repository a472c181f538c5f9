/*
 * A header row whose visible height is the height of an inner container. The container starts at
 * height 0, and bottom gravity keeps the content at its lower edge, so growing the height reveals
 * the arrow and text from below. setState switches between the arrow and the progress view, flips
 * the arrow when entering or leaving READY, and updates the hint text. getContentHeight gives the
 * list its threshold for READY and the height to rest at while refreshing.
 */
package cn.com.fentara.android.common.widget.refreshlist;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.alvarex.R;
import com.alvarex.databinding.AppPullListviewHeaderBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新列表的头部（布局 app_pull_listview_header）。
 * 通过改变可见高度露出内容，状态：下拉刷新 / 松开刷新 / 正在刷新。
 */
public class PullToRefreshListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private static final int ROTATE_ANIM_DURATION = 180;

    private final AppPullListviewHeaderBinding binding;
    private final LinearLayout mContainer;
    private final Animation mRotateUpAnim;
    private final Animation mRotateDownAnim;
    /**
     * Starts as NORMAL, which matches the layout's initial views.
     */
    private int mState = STATE_NORMAL;

    public PullToRefreshListViewHeader(Context context) {
        super(context);
        binding = AppPullListviewHeaderBinding.inflate(LayoutInflater.from(context));
        mContainer = binding.getRoot();
        // 初始高度为0，整个头部隐藏
        addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        // fillAfter keeps the arrow flipped after the animation ends, until the reverse animation
        // or clearAnimation runs.
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    public void setState(int state) {
        // Repeated states are ignored, so the arrow animation does not restart on every finger
        // move.
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            // 刷新中：隐藏箭头，显示进度圈
            binding.xlistviewHeaderArrow.clearAnimation();
            binding.xlistviewHeaderArrow.setVisibility(View.INVISIBLE);
            binding.xlistviewHeaderProgressbar.setVisibility(View.VISIBLE);
        } else {
            binding.xlistviewHeaderArrow.setVisibility(View.VISIBLE);
            binding.xlistviewHeaderProgressbar.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                // Coming back from READY plays the reverse flip; from REFRESHING the arrow is just
                // reset.
                if (mState == STATE_READY) {
                    binding.xlistviewHeaderArrow.startAnimation(mRotateDownAnim);
                } else {
                    binding.xlistviewHeaderArrow.clearAnimation();
                }
                binding.xlistviewHeaderHintTextview.setText(R.string.pull_list_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    binding.xlistviewHeaderArrow.clearAnimation();
                    binding.xlistviewHeaderArrow.startAnimation(mRotateUpAnim);
                    binding.xlistviewHeaderHintTextview.setText(R.string.pull_list_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                binding.xlistviewHeaderHintTextview.setText(R.string.pull_list_header_hint_loading);
                break;
            default:
                break;
        }
        mState = state;
    }

    public int getState() {
        return mState;
    }

    /**
     * 显示上次刷新时间，time&lt;=0 表示从未刷新，不显示
     */
    public void setRefreshTime(long time) {
        // Time 0 is what getRefreshTime returns for a tag with no stored value.
        if (time <= 0) {
            binding.xlistviewHeaderTime.setVisibility(View.GONE);
            return;
        }
        String text = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        binding.xlistviewHeaderTime.setText(getResources().getString(R.string.pull_list_header_last_time, text));
        binding.xlistviewHeaderTime.setVisibility(View.VISIBLE);
    }

    /**
     * 内容区（箭头与文字）显示或隐藏，禁用下拉刷新时隐藏
     */
    public void setContentVisible(boolean visible) {
        // INVISIBLE keeps the content's size, so getContentHeight still returns the real
        // threshold.
        binding.xlistviewHeaderContent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 内容区高度，下拉超过它即可松开刷新
     */
    public int getContentHeight() {
        // Before the first layout the height is 0, so the content is measured without limits and
        // its measured height is used.
        int h = binding.xlistviewHeaderContent.getHeight();
        if (h <= 0) {
            binding.xlistviewHeaderContent.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h = binding.xlistviewHeaderContent.getMeasuredHeight();
        }
        return h;
    }

    public void setVisiableHeight(int height) {
        // Negative heights from upward drags or animation steps are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the layout param, which is the requested height and may differ from the drawn
        // height until the next layout.
        return mContainer.getLayoutParams().height;
    }
}
