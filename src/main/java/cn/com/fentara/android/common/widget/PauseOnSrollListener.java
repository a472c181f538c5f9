/*
 * List scroll listener that pauses and resumes an ImageFetcher's work from the list's scroll
 * state; the two flags pick which kinds of scrolling pause it. Only the idle state resumes the
 * work, and per-item scroll updates are ignored.
 */
package cn.com.fentara.android.common.widget;

import android.widget.AbsListView;

import cn.com.fentara.android.bitmap.util.ImageFetcher;

/**
 * 列表滚动监听：滑动（pauseOnScroll）或快速滑动（pauseOnFling）时暂停 ImageFetcher 加载图片，停止后恢复。
 */
public class PauseOnSrollListener implements AbsListView.OnScrollListener {
    /**
     * May be null, in which case state changes are ignored.
     */
    private final ImageFetcher imageFetcher;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnSrollListener(ImageFetcher imageFetcher, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageFetcher = imageFetcher;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (imageFetcher == null) {
            return;
        }
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                imageFetcher.setPauseWork(false);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // With the flag off this state leaves the fetcher as it was instead of resuming
                // it.
                if (pauseOnScroll) {
                    imageFetcher.setPauseWork(true);
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    imageFetcher.setPauseWork(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
