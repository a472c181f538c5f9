/*
 * Lets the user drag a grid cell to a new position. A touch on a cell snapshots it into a floating
 * overlay window and hides the cell. Once 300 ms have passed since the down event, the overlay
 * follows the finger, and the cells between the hidden placeholder and the finger slide one step
 * each with translate animations. onInterceptTouchEvent handles the down event and builds the
 * overlay; onTouchEvent moves it, calls onMoveView and, on release, removes it and reports the
 * move to a DropListener. Short taps go separately to an OnItemClickedListener, and fields such as
 * mDragPosition, mDropPosition, isMoving and mChangviews carry drag state between touch callbacks
 * and animation callbacks.
 */
package com.alvarex.columns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvarex.R;

import java.util.ArrayList;
import java.util.List;

public class DragGridView extends GridView {
    /**
     * System touch slop in pixels, used to widen the scroll bounds computed at drag start.
     */
    private final int mTouchSlop;
    private int mTempX;
    private int mTempY;
    private int mDragPos;
    private int mFirstDragPos;
    /**
     * Offset of the touch point inside the grabbed cell, so the overlay keeps the same point of
     * the snapshot under the finger.
     */
    private int mDragPointX;
    private int mDragPointY;
    /**
     * Difference between the raw screen coordinates and the view-local coordinates of the down
     * event; adding it turns grid coordinates into window-manager coordinates for the overlay.
     */
    private int mCoordOffsetX;
    private int mCoordOffsetY;
    private View mDragItem;
    private ImageView mDragView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private int mUpperBound;
    private int mLowerBound;
    private int mHeight;
    private Rect mTempRect = new Rect();
    private Bitmap mDragBitmap;
  
    private int mItemHeightHalf = 32;
    private int mItemWidthHalf = 32;
    private int mItemHeightNormal = 64;
    private int mItemWidthNormal = 64;
    private int mItemHeightExpanded = 128;
    private int mItemWidthExpanded = 128;

    /**
     * True while a batch of shift animations runs; onTouchEvent does not call onMoveView again
     * until the batch's last animation ends.
     */
    private boolean isMoving = false;
    /**
     * Cell the finger last hovered over during a drag, or -1 while it has not left the start cell;
     * a drop is reported only when this is in range.
     */
    private int mDropPosition = -1;
    /**
     * Current slot of the hidden placeholder; it starts at the grabbed cell and advances one step
     * per queued shift.
     */
    private int mDragPosition;
    private int mHoldPosition = -1;
    /**
     * Position that can neither be dragged nor displaced; -1 means there is none.
     */
    private int mnNotMovePosition = -1;
    /**
     * Time of the last down event, checked against both the 300 ms drag delay and the 300 ms tap
     * limit.
     */
    private long mStartTouch;
    private long mEndTouch;
    /**
     * The row and column arithmetic in onMoveView assumes the grid lays out exactly this many
     * columns.
     */
    private int nColumns = 4;	// 每行的列数
    
    /**
     * Last touch action seen; the animation listener reads it to tell whether the finger was
     * already lifted when the final shift finished.
     */
    private int mCurrentEvent = -1;
    private Context mContext;

    private DropListener mDropListener;
    private OnItemClickedListener itemClickListener = null;
    View mMoveView;
    View mFirstView;
    /**
     * Filled by onMoveView in shift order and drained by the end of the batch's last animation; a
     * non-empty queue at release suppresses the drop callback.
     */
    List<ChangeView> mChangviews; // 交换队列
    /**
     * toString of the animation that lands on mDropPosition; only that animation's end handler
     * drains the queue.
     */
    private String LastAnimationID;
    /**
     * When false, no drag starts and no cell shifts.
     */
    private boolean allMoveable = true;

    // 实现点击事件
    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.itemClickListener = listener;
    }
    
    private  ColumnsMainActivity mainActivity;
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mContext = context;
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * Drag handling runs only while a listener is set and an overlay exists, so touches that did
     * not start a drag fall through to the tap check and to the default GridView handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if ((mDropListener != null) && (mDragView != null)) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mCurrentEvent=MotionEvent.ACTION_UP ;
                    mEndTouch = System.currentTimeMillis();
                    final Rect r = mTempRect;
                    mDragView.getDrawingRect(r);
                    stopDragging();

                    // A drop is reported only for an in-range target that differs from the start
                    // cell, and only when no swaps are still queued. If animations are still
                    // pending, the final end handler calls refreashUI instead, since mCurrentEvent
                    // is already UP.
                    if (mDropPosition != -1 && mDropListener != null
                            && mDropPosition >= 0 && mDropPosition < getCount()
                            && mFirstDragPos!=mDropPosition
                            && (mChangviews == null || mChangviews.size() <= 0)) {
                        mDropListener.drop(mFirstDragPos, mDropPosition);
                    }
                    
                    // The grabbed cell was hidden at drag start; it is shown again whether or not
                    // a drop happened.
                    if(mFirstView!=null){
                    	mFirstView.setVisibility(View.VISIBLE);
                    }

                    break;

                case MotionEvent.ACTION_MOVE:
                    mCurrentEvent=MotionEvent.ACTION_MOVE ;
                    long mMoveTouch = System.currentTimeMillis();
                    // The overlay stays put for the first 300 ms after the down event, so a quick
                    // tap never shifts any cells.
                    if (mMoveTouch - mStartTouch >= 300) {
                        int x = (int) ev.getX();
                        int y = (int) ev.getY();
                        dragView(x, y);
                        if(!isMoving){
                            onMoveView( x, y);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        // Runs for every release, dragged or not, because it sits outside the listener check.
        if(action == MotionEvent.ACTION_UP){
            mEndTouch = System.currentTimeMillis();
            long temp = mEndTouch - mStartTouch;
            // The release of the long press that opened edit mode uses up the isLongClick mark
            // whatever its length, so the next tap is not swallowed.
            boolean longClickRelease = ColumnsMainActivity.isLongClick++ == 16;
            // isLongClick is post-incremented on each release that reaches here, so the mark
            // counts as consumed only when it held exactly 16 before. A click is reported when the
            // finger lifts over a cell within 300 ms of the down event.
            if(this.pointToPosition((int) ev.getX(),(int) ev.getY())!=-1 && temp < 300  && itemClickListener != null && !longClickRelease){
                itemClickListener.onItemClick(this.pointToPosition((int) ev.getX(),(int) ev.getY()));
            }
        }
        return super.onTouchEvent(ev);
    }

    // 把拖动项经过的子view逐个移位
    private void 
    onMoveView(int x, int y) {
        final int tempPosition = this.pointToPosition(x, y);
        // Nothing moves when the finger is off the cells or over the fixed cell, or when the drag
        // began on the fixed cell.
        if(!allMoveable || -1 == tempPosition || tempPosition == mnNotMovePosition || this.mFirstDragPos == mnNotMovePosition){
            return;
        }

        if(this.mDragPosition != tempPosition){
            if(tempPosition != -1 && tempPosition != this.mDragPosition){
                mDropPosition = tempPosition;
            }
            if (!isMoving){
                final int MoveNum = mDropPosition - mDragPosition;
                isMoving = true;
                if(MoveNum != 0){
                    final int itemMoveNum = Math.abs(MoveNum);
                    mChangviews = new ArrayList<ChangeView>();
                    for (int i = 0; i < itemMoveNum; i++){
                        float Xoffset, Yoffset;
                        // Moving forward, the next cell slides back one column; if it starts a new
                        // row, it slides up a row to the last column. With 4 columns, placeholder
                        // 3 and next cell 4 sit in rows 0 and 1, giving offsets (3, -1).
                        if(MoveNum > 0){
                            mHoldPosition = mDragPosition + 1;
                            if((mDragPosition / nColumns) == (mHoldPosition / nColumns)){
                                Xoffset = -1;
                            }else{
                                Xoffset = (nColumns - 1);
                            }

                            if((mDragPosition / nColumns) == (mHoldPosition / nColumns)){
                                Yoffset = 0;
                            }else{
                                Yoffset = -1;
                            }
                        }else{
                            // Moving backward mirrors this: the previous cell slides right one
                            // column, or, when it ends the row above, down a row to the first
                            // column, giving offsets (-3, 1) with 4 columns.
                            mHoldPosition = mDragPosition - 1;
                            if((mDragPosition / nColumns) == (mHoldPosition / nColumns)){
                                Xoffset = 1;
                            }else{
                                Xoffset = -(nColumns - 1);
                            }

                            if((mDragPosition / nColumns) == (mHoldPosition / nColumns)){
                                Yoffset = 0;
                            }else{
                                Yoffset = 1;
                            }
                        }

                        final ChangeView changeView = new ChangeView(mDragPosition, mHoldPosition);
                        mChangviews.add(changeView);
                        // Child indexes are relative to the first visible position, so a cell
                        // outside the visible range yields null and is not animated.
                        mMoveView = (ViewGroup) getChildAt(mHoldPosition - getFirstVisiblePosition());
                        final Animation animation = getMoveAnimation(Xoffset, Yoffset);
                        if(mMoveView != null)
                            mMoveView.startAnimation(animation);
                        // The placeholder steps onto the cell just shifted, so the next iteration
                        // shifts the cell after it.
                        mDragPosition = mHoldPosition;
                        if(mDragPosition == mDropPosition){
                            LastAnimationID = animation.toString();
                        }
                        // Every step gets a listener, but the ID check means only the batch's last
                        // animation does any work.
                        animation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                final String animaionID = animation.toString();
                                if(animaionID.equalsIgnoreCase(LastAnimationID)){
                                    if(mChangviews != null && mChangviews.size() > 0){
                                        while (mChangviews.size() > 0) {
                                            final ChangeView cv = mChangviews.remove(0);
                                            if(null == cv){
                                                return;
                                            }
                                            
                                            // Swaps run in queue order and carry the dragged
                                            // cell's text forward one cell at a time until it
                                            // reaches the final slot, where that cell stays
                                            // hidden.
                                            changeView(cv.start, cv.end );
                                            if(mChangviews == null || mChangviews.size() <= 0){
                                                isMoving = false;
                                                // If the finger was lifted during the animations,
                                                // the final cell is shown and the listener
                                                // refreshes, because the drop callback was skipped
                                                // while the queue was non-empty.
                                                if(mCurrentEvent==MotionEvent.ACTION_UP){
                                                    final ViewGroup MoveViewEnd = (ViewGroup) getChildAt(cv.end - getFirstVisiblePosition());
                                                    MoveViewEnd.setVisibility(View.VISIBLE);
                                                    mDropListener.refreashUI();
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }// end for
                }// end if
            }
        }
    }

    // 就是交换子view
    private void changeView(int startPosition, int endPosition) {
        // Moves the hidden placeholder from startPosition to the adjacent endPosition by swapping
        // the two cells' texts. Afterwards the end cell carries the dragged item's text and is
        // hidden, and the start cell is shown. Both positions are expected to be visible children,
        // since the lookups are used without a null check.
        final ViewGroup MoveViewEnd = (ViewGroup) getChildAt(endPosition - getFirstVisiblePosition());
        // Clearing the fill-after animation snaps the shifted cell back to its own slot before its
        // text is swapped.
        MoveViewEnd.clearAnimation();
        MoveViewEnd.setVisibility(View.INVISIBLE);

        // 开始
        ViewGroup MoveViewStart = (ViewGroup) getChildAt(startPosition - getFirstVisiblePosition());

        // 交换文本
        final TextView textViewEnd = ((TextView) MoveViewEnd.findViewById(R.id.gridview_item_txt));
        final TextView textViewStart = ((TextView) MoveViewStart.findViewById(R.id.gridview_item_txt));
        final String nameEnd = textViewEnd.getText().toString();
        final String nameStart = textViewStart.getText().toString();
        textViewStart.setText(nameEnd);
        textViewEnd.setText(nameStart);
        MoveViewStart.setVisibility(View.VISIBLE);
    }

    public void setNotMovePosition(int pos){
        mnNotMovePosition = pos;
    }

    public void setAllMoveable(boolean allMove){
        allMoveable = allMove;
    }

    // 相对自身尺寸平移的动画
    public Animation getMoveAnimation(float toXValue, float toYValue) {
        // Offsets are multiples of the view's own width and height, so -1 on X moves a cell one of
        // its own widths left; fill-after holds it there until changeView clears it.
        TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, toYValue);
        go.setFillAfter(true);
        // Each shift takes 300 ms, and isMoving blocks further shifts for that long.
        go.setDuration(300);
        return go;
    }

    /**
     * On a down event over a movable cell, this records the grab geometry, snapshots the cell into
     * the overlay and hides the cell. It returns false so the gesture keeps flowing to
     * onTouchEvent rather than being intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDropListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartTouch = System.currentTimeMillis();
                    mCurrentEvent = MotionEvent.ACTION_DOWN;
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    int itemnum = pointToPosition(x, y);
                    if (itemnum == AdapterView.INVALID_POSITION) {
                        break;
                    }
                    if (!allMoveable ) {
                        return false;
                    }if(itemnum == mnNotMovePosition){
                    	mFirstDragPos = mnNotMovePosition;
                        return false;
                    }
                    View item = getChildAt(itemnum - getFirstVisiblePosition());
                    
                    mDragPointY = y - item.getTop();
                    mDragPointX = x - item.getLeft();
                    mCoordOffsetY = ((int) ev.getRawY()) - y;
                    mCoordOffsetX = ((int) ev.getRawX()) - x;
                    
                    mDragItem = getChildAt(itemnum - getFirstVisiblePosition());
                    Rect r = mTempRect;
                    r.left = mDragItem.getLeft();
                    r.right = mDragItem.getRight();
                    r.top = mDragItem.getTop();
                    r.bottom = mDragItem.getBottom();

                    // 修改参数开始
                    mItemHeightHalf = (r.bottom - r.top) / 2;
                    mItemWidthHalf = (r.right - r.left) / 2;

                    mItemHeightNormal = r.bottom - r.top;
                    mItemWidthNormal = r.right - r.left;
                    mItemHeightExpanded = mItemHeightNormal;

                    mItemWidthExpanded = mItemWidthNormal;
                    // 修改参数结束
                    if((r.left < x) && (x < r.right)){
                    	
                        // A drag starts only when the touch x lies strictly inside the cell's
                        // horizontal span. The drawing cache is rebuilt so the snapshot matches
                        // the screen, then copied into a separate bitmap that stopDragging later
                        // recycles.
                        item.destroyDrawingCache();
                        item.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache(true));
                        startDragging(bitmap, x, y);
                        mDragPos = itemnum;
                        mFirstDragPos = mDragPos;
                        mDragPosition = itemnum;
                        // Reset so that a drag released without leaving the start cell reports no
                        // drop.
                        mDropPosition = -1;
                        item.setVisibility(View.INVISIBLE);
                        mFirstView = item ;
                        mHeight = getHeight();
                        int touchSlop = mTouchSlop;
                        // The upper bound is the lesser of one slop above the touch and the
                        // top-third line, and the lower bound mirrors it. Example: height 900, y
                        // 100, slop 16 gives upper min(84, 300) = 84 and lower max(116, 600) =
                        // 600.
                        mUpperBound = Math.min(y - touchSlop, mHeight / 3);
                        mLowerBound = Math.max(y + touchSlop, mHeight * 2 / 3);
                        return false;
                    }
                    // A touch outside the cell's horizontal span leaves no overlay, so
                    // onTouchEvent skips drag handling.
                    mDragView = null;
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    // 准备拖动，初始化拖动项的图像
    private void startDragging(Bitmap bm, int x, int y) {
        // Any earlier overlay is removed first, so only one floating snapshot exists at a time.
        stopDragging();

        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Screen position of the snapshot's top-left corner: the touch point minus the grab offset
        // inside the cell, plus the view-to-screen offset.
        mWindowParams.x = x - mDragPointX + mCoordOffsetX;
        mWindowParams.y = y - mDragPointY + mCoordOffsetY;

        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so the overlay never takes the touch stream away from
        // the grid.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.windowAnimations = 0;
        mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

        ImageView v = new ImageView(mContext);
        v.setBackgroundColor(dragndropBackgroundColor);
        v.setImageBitmap(bm);
        mDragBitmap = bm;

        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(v, mWindowParams);
        mDragView = v;
    }

    private int dragndropBackgroundColor = 0;

    // 拖动结束以后的操作
    private void stopDragging() {
        // Each reference is cleared after release, so a second call does nothing more.
        if (mDragView != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(mDragView);
            mDragView.setImageDrawable(null);
            mDragView = null;
        }
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
    }

    // 拖动事件：拖动项的图像
    private void dragView(int x, int y) {
        // Called on each move once the 300 ms delay has passed; it repositions the overlay with
        // the same formula as startDragging.
        float alpha = 1.0f;
        mWindowParams.alpha = alpha;
        mWindowParams.y = y - mDragPointY + mCoordOffsetY;
        mWindowParams.x = x - mDragPointX + mCoordOffsetX;
        mWindowManager.updateViewLayout(mDragView, mWindowParams);
    }

    public void setDropListener(DropListener onDrop) {
        mDropListener = onDrop;
    }

    /**
     * drop gets the start and end adapter positions; refreashUI is called when a release came
     * while shift animations were still running.
     */
    public interface DropListener {
        public void drop(int from, int to);
        
        public void refreashUI();
    }

    public interface OnItemClickedListener {
        void onItemClick(int position);
    }
    
    /**
     * 交换对应的view
     */
    class ChangeView {
        /**
         * Adjacent adapter positions; changeView moves the placeholder from start to end.
         */
        int start;
        int end;
        public ChangeView() {
        }        
        public ChangeView(int start, int end) {
            super();
            this.start = start;
            this.end = end;
        }
        public int getStart() {
            return start;
        }
        public void setStart(int start) {
            this.start = start;
        }
        public int getEnd() {
            return end;
        }
        public void setEnd(int end) {
            this.end = end;
        }
        
    }

	public ColumnsMainActivity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(ColumnsMainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
