/*
 * RecyclerView with a gallery mode, switched on through setGalleryMode, that changes both touch
 * lookup and drawing order. Index and null errors thrown during layout are logged and swallowed.
 * The nested listener base fires only on real size changes.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import timber.log.Timber;

public class RecyclerViewEx extends RecyclerView {

    public abstract static class OnLayoutChangeListenerEx implements View.OnLayoutChangeListener {

        @Override
        public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {

            // Fires only when the width or height changed and both new dimensions are positive. A
            // change from 0x0 to 300x200 fires, but a move at the same size or a resize to zero
            // width does not.
            if ((top - bottom != oldTop - oldBottom ||
                    left - right != oldLeft - oldRight) &&
                    (right - left > 0) && (bottom - top > 0)) {
                handleOnLayoutChanged();
            }
        }

        public abstract void handleOnLayoutChanged();
    }

    private final Rect mTouchFrame = new Rect();

    private boolean mGalleryMode = false;
    private int mItemHorizontalPadding;

    public RecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View findChildViewUnder(float x, float y) {
        // In gallery mode neighbouring items overlap, so each candidate's hit rect
        // is narrowed by the horizontal padding before testing the touch point
        final View foundView = super.findChildViewUnder(x, y);

        if (mGalleryMode && foundView != null && getChildCount() > 1) {

            final int prevIndex = indexOfChild(foundView);
            final Rect touchFrame = mTouchFrame;

            final int childCount = getChildCount();
            // Neighbours are tested before the found child itself. With a padding of -20, a hit
            // rect from 0 to 200 shrinks to 20..180. If no narrowed rect holds the point, the
            // original result is kept.
            for (int index : new int[]{prevIndex - 1, prevIndex + 1, prevIndex}) {
                if (index >= 0 && index < childCount) {
                    View view = getChildAt(index);

                    if (view.getVisibility() == RecyclerView.VISIBLE) {
                        view.getHitRect(touchFrame);
                        touchFrame.left += Math.abs(mItemHorizontalPadding);
                        touchFrame.right -= Math.abs(mItemHorizontalPadding);

                        if (touchFrame.contains((int) x, (int) y)) {
                            return view;
                        }
                    }
                }
            }
        }
        return foundView;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // The reversed order draws child 0 last: with 3 children, pass 0 draws child 2, so the
        // first child sits on top.
        if (mGalleryMode && i >= 0) {
            return childCount - i - 1;
        }

        return super.getChildDrawingOrder(childCount, i);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Index and null errors from layout are logged and swallowed, leaving that layout pass
        // unfinished instead of crashing.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Timber.e(e);
        }
    }

    public int getItemHorizontalPadding() {
        return mItemHorizontalPadding;
    }

    /**
     * The custom drawing order is enabled only while gallery mode is on, so getChildDrawingOrder
     * is consulted only then.
     */
    public void setGalleryMode(boolean galleryModeOn, int itemHorizontalPadding) {
        this.mGalleryMode = galleryModeOn;
        this.mItemHorizontalPadding = itemHorizontalPadding;
        setChildrenDrawingOrderEnabled(galleryModeOn);
    }

}
