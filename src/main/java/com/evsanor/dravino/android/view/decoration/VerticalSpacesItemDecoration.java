/*
 * Adds vertical spacing between RecyclerView items. Each view whose exact class is not in the
 * ignored list gets mSpace below it. Top space goes either to position 0 alone or to every item of
 * the first row. The setters change the ignored classes and top offset later, and both are read on
 * every getItemOffsets call.
 */
package com.evsanor.dravino.android.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VerticalSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mTopOffset;
    private boolean mAddSpaceToFirstItem;
    /**
     * contains compares exact runtime classes, so subclasses of a listed class still get spacing.
     */
    private List<Class> ignoredClasses = new ArrayList<>();

    public VerticalSpacesItemDecoration(int space) {
        this.mSpace = space;
    }

    public VerticalSpacesItemDecoration(int space, boolean addSpaceToFirstItem) {
        this.mSpace = space;
        this.mAddSpaceToFirstItem = addSpaceToFirstItem;
    }

    public VerticalSpacesItemDecoration(int space, boolean addSpaceToFirstItem, int topOffset) {
        this.mSpace = space;
        this.mAddSpaceToFirstItem = addSpaceToFirstItem;
        this.mTopOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!ignoredClasses.contains(view.getClass()))
            outRect.bottom = mSpace;

        int position = parent.getChildLayoutPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // When this branch applies to position 0, the first-row branch is skipped, so mSpace wins
        // over mTopOffset. For a GridLayoutManager, by contrast, span count 3 and mTopOffset 20
        // give positions 0 to 2 a top of 20.
        if (mAddSpaceToFirstItem && position == 0 &&
                !(layoutManager instanceof GridLayoutManager)) {
            outRect.top = mSpace;
        } else if (mTopOffset != 0 &&
                position < (layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1)) {
            // Top offset applies to every item of the first row
            outRect.top = mTopOffset;
        }
    }

    /**
     * Stores the given list itself, so later changes to it affect which views are skipped; it must
     * not be null.
     */
    public void setIgnoredClasses(List<Class> ignoredClasses) {
        this.ignoredClasses = ignoredClasses;
    }

    /**
     * Zero turns off the first-row offset.
     */
    public void setTopOffset(int topOffset) {
        this.mTopOffset = topOffset;
    }
}
