/*
 * Stand-in for com.emtronics.dragsortrecycler.DragSortRecycler, a drag-to-reorder helper for
 * RecyclerView that no registry serves. It does the real job, small: a row is dragged by its
 * handle view, a band in the given colour follows the finger, the list scrolls at its edges, and
 * on release the listeners hear the move from the row's position to the one under the finger.
 * Its member names (a, c) are the ones the app calls.
 */
package com.emtronics.dragsortrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /** Hears a finished drag as a move between adapter positions. */
    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }

    public interface OnDragStateChangedListener {
        default void onDragStart(RecyclerView.ViewHolder viewHolder) {
        }

        default void onDragStop() {
        }
    }

    public interface DragSortListener {
        void onDragStart(View view, int position);

        void onDragFinished(View view, int fromPosition, int toPosition);
    }

    /** Hears the position under the finger change while the list scrolls under a drag. */
    public interface AutoScrollListener {
        void onAutoScrollPositionChanged(int scrollDirection, int currentPosition, int newPosition);
    }

    /** Chooses per row whether it can be dragged and by which handle. */
    public interface DragItemSelectionListener {
        boolean isDragable(RecyclerView.ViewHolder viewHolder);

        int getDragHandleResId(int itemType);
    }

    private final int mTouchSlop;
    private final Paint mPaint = new Paint();
    private int mHandleId = -1;
    private OnItemMovedListener mMovedListener;
    private OnDragStateChangedListener mStateListener;
    private DragSortListener mSortListener;
    private AutoScrollListener mAutoScrollListener;
    private DragItemSelectionListener mSelectionListener;

    private RecyclerView mRecyclerView;
    private RecyclerView.ViewHolder mCandidate;
    private float mDownY;
    private boolean mDragging;
    private int mFromPosition = -1;
    private int mOverPosition = -1;
    private float mFingerY;
    private int mItemHeight;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mDragging && dy != 0) {
                int position = positionUnder(recyclerView, mFingerY);
                if (position != RecyclerView.NO_POSITION && position != mOverPosition) {
                    if (mAutoScrollListener != null) {
                        mAutoScrollListener.onAutoScrollPositionChanged(dy > 0 ? 1 : -1, mOverPosition, position);
                    }
                    mOverPosition = position;
                }
                recyclerView.invalidate();
            }
        }
    };

    public DragSortRecycler(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setColor(0x80808080);
    }

    /**
     * The id of the view in a row that starts a drag; -1 turns dragging off. A
     * DragItemSelectionListener, when set, names the handle per row instead.
     */
    public void a(int handleId) {
        mHandleId = handleId;
    }

    /** Ends any drag under way on the list, without moving anything. */
    public void a(RecyclerView recyclerView) {
        if (mDragging) {
            endDrag(recyclerView, false);
        }
        mCandidate = null;
        recyclerView.invalidate();
    }

    public void a(OnItemMovedListener listener) {
        mMovedListener = listener;
    }

    public void a(OnDragStateChangedListener listener) {
        mStateListener = listener;
    }

    public void a(DragSortListener listener) {
        mSortListener = listener;
    }

    public void a(AutoScrollListener listener) {
        mAutoScrollListener = listener;
    }

    public void a(DragItemSelectionListener listener) {
        mSelectionListener = listener;
    }

    /** The colour of the band that follows the finger. */
    public void c(int color) {
        mPaint.setColor(color);
    }

    /** The scroll listener to add to the list, which tracks the row under a drag as it scrolls. */
    public RecyclerView.OnScrollListener a() {
        return mScrollListener;
    }

    private static int positionUnder(RecyclerView rv, float y) {
        View child = rv.findChildViewUnder(rv.getWidth() / 2f, y);
        if (child != null) {
            return rv.getChildAdapterPosition(child);
        }
        if (rv.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        View first = rv.getChildAt(0);
        View last = rv.getChildAt(rv.getChildCount() - 1);
        return y < first.getTop() ? rv.getChildAdapterPosition(first) : rv.getChildAdapterPosition(last);
    }

    private boolean isOnHandle(RecyclerView.ViewHolder holder, float x, float y) {
        int handleId = mHandleId;
        if (mSelectionListener != null) {
            if (!mSelectionListener.isDragable(holder)) {
                return false;
            }
            handleId = mSelectionListener.getDragHandleResId(holder.getItemViewType());
        }
        if (handleId == -1) {
            return false;
        }
        View handle = holder.itemView.findViewById(handleId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        int[] handleLoc = new int[2];
        int[] listLoc = new int[2];
        handle.getLocationInWindow(handleLoc);
        mRecyclerView.getLocationInWindow(listLoc);
        bounds.offset(handleLoc[0] - listLoc[0], handleLoc[1] - listLoc[1]);
        return bounds.contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mCandidate = null;
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                    if (isOnHandle(holder, e.getX(), e.getY())) {
                        mCandidate = holder;
                        mDownY = e.getY();
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE:
                if (mCandidate != null && Math.abs(e.getY() - mDownY) > mTouchSlop) {
                    startDrag(rv, e.getY());
                    return true;
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCandidate = null;
                return mDragging;
            default:
                return mDragging;
        }
    }

    private void startDrag(RecyclerView rv, float y) {
        mDragging = true;
        mFromPosition = mCandidate.getAdapterPosition();
        mOverPosition = mFromPosition;
        mItemHeight = mCandidate.itemView.getHeight();
        mFingerY = y;
        if (mStateListener != null) {
            mStateListener.onDragStart(mCandidate);
        }
        if (mSortListener != null) {
            mSortListener.onDragStart(mCandidate.itemView, mFromPosition);
        }
        rv.invalidate();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mDragging) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mFingerY = e.getY();
                int edge = Math.max(mItemHeight, 1);
                if (mFingerY < edge && rv.canScrollVertically(-1)) {
                    rv.scrollBy(0, -edge / 4);
                } else if (mFingerY > rv.getHeight() - edge && rv.canScrollVertically(1)) {
                    rv.scrollBy(0, edge / 4);
                }
                int position = positionUnder(rv, mFingerY);
                if (position != RecyclerView.NO_POSITION) {
                    mOverPosition = position;
                }
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mFingerY = e.getY();
                endDrag(rv, true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(rv, false);
                break;
            default:
                break;
        }
    }

    private void endDrag(RecyclerView rv, boolean drop) {
        int from = mFromPosition;
        int to = drop ? positionUnder(rv, mFingerY) : from;
        View view = mCandidate != null ? mCandidate.itemView : null;
        mDragging = false;
        mCandidate = null;
        mFromPosition = -1;
        mOverPosition = -1;
        if (drop && to != RecyclerView.NO_POSITION && from != RecyclerView.NO_POSITION && to != from) {
            if (mMovedListener != null) {
                mMovedListener.onItemMoved(from, to);
            }
            if (mSortListener != null) {
                mSortListener.onDragFinished(view, from, to);
            }
        }
        if (mStateListener != null) {
            mStateListener.onDragStop();
        }
        rv.invalidate();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDragging) {
            float half = mItemHeight / 2f;
            c.drawRect(0, mFingerY - half, parent.getWidth(), mFingerY + half, mPaint);
        }
    }
}
