/*
 * Shows the channel list as a bottom sheet grid where the user can drag tabs into a new order or
 * tap one to jump to it. The list passed in is reordered in place during drags, and no position up
 * to lockPos, taken from Channel.getLockPosition, can be dragged or dropped onto. startPos and
 * isChange are shared between the drag callbacks: a drag's start position is recorded when it
 * begins and compared when it ends. When the dialog closes after any real move, the dismiss
 * listener receives that same reordered list.
 */
package com.alvarex.home.index;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.widget.recyclerView.CommonAdapter;
import cn.com.fentara.android.common.widget.recyclerView.CommonViewHolder;

import com.alvarex.R;

import java.util.Collections;
import java.util.List;

public class ChannelDialog extends Dialog {

    private List<Channel> mData;

    /**
     * Adapter position of the item being dragged, set when a drag starts.
     */
    private int startPos;

    /**
     * Becomes true after the first drag that ends away from its start, and stays true for the rest
     * of this dialog's life.
     */
    private boolean isChange;

    /**
     * Last fixed index; with no locked tab it is 0, so the first tab is always fixed.
     */
    private int lockPos;

    private ChannelOperateCallback callback;

    private CommonAdapter<Channel> adapter;

    private OnDismissAndChangeListener onDismissAndChangeListener;

    /**
     * The list is kept by reference, so the caller sees the reordering even without the dismiss
     * listener.
     */
    public ChannelDialog(Context context, List<Channel> mData) {
        super(context);
        this.mData = mData;
        this.lockPos = Channel.getLockPosition(mData);
    }

    /**
     * Both setters return this so they can be chained before the dialog is shown.
     */
    public ChannelDialog setChannelOperateCallback(ChannelOperateCallback callback) {
        this.callback = callback;
        return this;
    }

    public ChannelDialog setOnDismissAndChangeListener(OnDismissAndChangeListener listener) {
        this.onDismissAndChangeListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.channel_window_layout);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a screen 2000 pixels tall gives a sheet 1640 pixels high.
        lp.height = (int) (Env.screenHeight * 0.82);
        lp.width = Env.screenWidth;

        getWindow().setBackgroundDrawableResource(R.drawable.shape_channel_bg);
        getWindow().setWindowAnimations(R.style.channelSortOutAndIn);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        // Runs on every close, whether by the close button, a tap outside or a channel tap, but
        // reports only when the order changed.
        setOnDismissListener(d -> {
            if (isChange && onDismissAndChangeListener != null) {
                onDismissAndChangeListener.onDismissAndChange(mData);
            }
        });

        initView();
    }

    private void initView() {
        findViewById(R.id.iv_dialog_close).setOnClickListener(v -> dismiss());
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_channel);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                // Returning no flags keeps locked tabs from being picked up at all.
                if (position <= lockPos) {
                    return makeMovementFlags(0, 0);
                }

                int dragFlag;
                // The grid allows all four directions because items move across rows and columns;
                // swiping stays disabled.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                } else {
                    dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                int swipeFlag = 0;
                return makeMovementFlags(dragFlag, swipeFlag);
            }


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Refusing targets in the locked range stops a movable tab from being pushed in
                // front of a fixed one.
                if (toPosition <= lockPos) {
                    return false;
                }
                // Adjacent swaps shift the tab one step at a time. A move from 2 to 5 swaps (2,3),
                // (3,4) and (4,5), which leaves the tab at 5 and moves the three tabs it passed
                // back by one, matching what notifyItemMoved animates.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mData, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mData, i, i - 1);
                    }
                }

                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Swipe flags are always 0, so this is not reached by user swipes.
                Log.e("ChannelWindowManager", "onSwiped");
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Any drag that moved its item since the dialog opened counts; a later drag that
                // ends where it began must not undo an earlier change.
                int endPos = viewHolder.getAdapterPosition();
                isChange |= startPos != endPos;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Recorded only for drags, because the idle state sent when a drag ends
                    // carries a null holder and must not overwrite the start.
                    startPos = viewHolder.getAdapterPosition();
                    Log.e("ChannelWindowManager", "actionState=" + actionState + ",startPos=" + startPos);
                }
            }
        });

        adapter = new CommonAdapter<Channel>(getContext(), mData, R.layout.channel_grid_item_layout) {
            @Override
            public void onViewHolder(CommonViewHolder holder, int position, Channel item) {
                TextView tv = (TextView) holder.getView(R.id.channel_title);
                // Locked tabs get no background, which is how they look fixed; the text colour
                // only marks 全部精选.
                tv.setBackgroundResource(position <= lockPos ? 0 : R.drawable.shape_channel_grid_item);
                tv.setTextColor(ChannelDialog.this.getContext().getResources().getColor("全部精选".equals(item.getName()) ? R.color.app_main_color : R.color.color_333333));
                holder.setText(R.id.channel_title, item.getName())
                        .setOnItemClick(v -> {
                            if (callback != null) {
                                ChannelDialog.this.dismiss();
                                Log.e("ChannelWindowManager", "position=" + holder.getAdapterPosition());
                                // The position is read at tap time, so it reflects any drags made
                                // before the tap.
                                callback.clickChannel(holder.getAdapterPosition());
                            }
                        });
            }
        };
        rv.setAdapter(adapter);

        // Attached after the adapter is set, so the helper works on this adapter's positions.
        itemTouchHelper.attachToRecyclerView(rv);
    }


    public interface ChannelOperateCallback {
        void clickChannel(int pos);
    }

    public interface OnDismissAndChangeListener {
        void onDismissAndChange(List<Channel> mData);
    }
}
