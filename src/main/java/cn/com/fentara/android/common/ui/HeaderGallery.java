/*
 * Gallery that advances one item every five seconds once auto switching has started. A single
 * Runnable reposts itself after each step, and schedule cancels any pending copy before posting,
 * so repeated starts or resumes never run two timers. Pausing removes the pending run but keeps
 * the started flag so resume can restart it; destroy clears both.
 */
package cn.com.fentara.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * 列表头部的焦点图Gallery，可自动轮播：每5秒滑到下一张。
 * The page calls {@link #onPouse()}/{@link #onResume()}/{@link #onDestory()} from its own lifecycle.
 */
@SuppressWarnings("deprecation")
public class HeaderGallery extends Gallery {

    /** 自动切换间隔 */
    private static final long SWITCH_INTERVAL = 5000;

    /** startAutoSwitc之后、onDestory之前为true */
    private boolean autoSwitch;

    /**
     * Each run schedules the next, so the loop continues until the callback is removed.
     */
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public HeaderGallery(Context context) {
        super(context);
    }

    public HeaderGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始自动轮播（重复调用从头计时） */
    public void startAutoSwitc() {
        autoSwitch = true;
        schedule();
    }

    /** 暂停自动轮播 */
    public void onPouse() {
        removeCallbacks(switchTask);
    }

    /** 已开始轮播时继续 */
    public void onResume() {
        if (autoSwitch) {
            schedule();
        }
    }

    /** 停止自动轮播 */
    public void onDestory() {
        autoSwitch = false;
        removeCallbacks(switchTask);
    }

    private void schedule() {
        removeCallbacks(switchTask);
        postDelayed(switchTask, SWITCH_INTERVAL);
    }

    /** 像按右方向键一样带动画滑到下一张，不播放按键音 */
    private void showNext() {
        // With zero or one item there is nothing to advance, though the task still reschedules
        // itself.
        if (getCount() <= 1) {
            return;
        }
        boolean sound = isSoundEffectsEnabled();
        // Sound is muted only around the synthetic key press and then restored to its earlier
        // setting.
        setSoundEffectsEnabled(false);
        // Gallery's own key handling performs the animated move to the next item; no real key
        // event exists, so null is passed.
        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        setSoundEffectsEnabled(sound);
    }
}
