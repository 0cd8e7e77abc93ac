/*
 * Reports when the item that a SnapHelper snaps to in a RecyclerView changes. Depending on the
 * behavior mode, it checks on every scroll event or only when scrolling goes idle. Each check asks
 * the SnapHelper for the snapped view and maps it to an adapter position. If that position differs
 * from the stored one, it calls the listener with the old and new positions and stores the new
 * one. An adapter observer keeps the stored position in step when items are inserted at the front
 * of the list.
 */
package com.evsanor.dravino.android.view.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SnapOnScrollListener extends RecyclerView.OnScrollListener {

    public enum Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    public interface OnSnapPositionChangeListener {
        void onSnapPositionChange(int fromPos, int toPos);
    }

    private SnapHelper mSnapHelper;
    /**
     * Default mode: the listener is notified once scrolling settles rather than on every scroll
     * frame.
     */
    private Behavior mBehavior = Behavior.NOTIFY_ON_SCROLL_STATE_IDLE;
    private OnSnapPositionChangeListener mOnSnapPositionChangeListener;
    /**
     * Last reported position; it becomes RecyclerView.NO_POSITION when nothing is snapped, and the
     * next real position is then reported with NO_POSITION as fromPos.
     */
    private int mSnapPosition;

    public SnapOnScrollListener(SnapHelper snapHelper, int initialPosition, RecyclerView.Adapter adapter, OnSnapPositionChangeListener onSnapPositionChangeListener) {
        mSnapHelper = snapHelper;
        mOnSnapPositionChangeListener = onSnapPositionChangeListener;
        mSnapPosition = initialPosition;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Items inserted at the front shift the current snap position.
                if (positionStart == 0) {
                    // For example, with stored position 3 and two items inserted at 0, the
                    // position becomes 5, so the next check does not report a false change from 3
                    // to 5.
                    mSnapPosition += itemCount;
                }
            }
        });
    }

    /**
     * Returns NO_POSITION when the RecyclerView has no layout manager or the SnapHelper finds no
     * snap view, for example when the list is empty.
     */
    private int getSnapPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return RecyclerView.NO_POSITION;
        View snapView = mSnapHelper.findSnapView(layoutManager);
        if (snapView == null) return RecyclerView.NO_POSITION;
        return layoutManager.getPosition(snapView);
    }

    private void maybeNotifySnapPositionChange(RecyclerView recyclerView) {
        int snapPosition = getSnapPosition(recyclerView);
        if (mSnapPosition != snapPosition) {
            // The listener is called before the field is updated so that it receives the previous
            // position as fromPos.
            mOnSnapPositionChangeListener.onSnapPositionChange(mSnapPosition, snapPosition);
            mSnapPosition = snapPosition;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (mBehavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // In this mode every scroll callback runs the check, so the listener can fire several
        // times during one fling.
        if (mBehavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView);
        }
    }
}
