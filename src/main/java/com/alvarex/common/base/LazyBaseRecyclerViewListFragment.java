/*
 * Loads list data only once the view exists and the fragment is visible, whichever happens last.
 * Both onViewCreated and onFragmentResume attempt the load, and hasLoad limits it to one call. The
 * flag is cleared when a load finishes with empty data, so the next time the fragment becomes
 * visible it retries.
 */
package com.alvarex.common.base;

import android.os.Bundle;
import android.view.View;

public abstract class LazyBaseRecyclerViewListFragment<T> extends BaseRecyclerViewListFragment<T> {
    private boolean hasLoad;

    private boolean onViewCreated;

    public void setHasLoad(boolean hasLoad) {
        this.hasLoad = hasLoad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLazyLoad(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated = true;
        onLazyLoad();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        onLazyLoad();
    }

    private void onLazyLoad() {
        if (!hasLoad && onViewCreated && getUserVisibleHint()) {
            loadData(false);
            hasLoad = true;
        }
    }

    @Override
    protected void loadFinish(boolean isFirst) {
        super.loadFinish(isFirst);
        if (mData.isEmpty()) {
            hasLoad = false;
        }
    }
}
