/*
 * Sets horizontal spacing for home-feed RecyclerView items. Views tagged as placeholders get zero
 * side offsets and nothing else. Views tagged with a single-cell side flag get padding set on the
 * view itself. Then, when more than one column is configured, items after the fixed leading ones
 * get left and right offsets that depend on their place in the row. Vertical offsets are never
 * set.
 */
package com.evsanor.dravino.android.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

public class HomeFeedItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Computed once when the class loads and shared by all instances; used only for the
     * single-cell padding.
     */
    private static final int OFFSET = GlobalConfiguration.getDimensionSize(16);

    private int fixedItemsCount;
    private int columnCount;

    public HomeFeedItemDecoration() {
        // columnCount 0 turns off the multi-column offsets, since getItemOffsets needs more than
        // one column.
        columnCount = 0;
        fixedItemsCount = 0;
    }

    public HomeFeedItemDecoration(int columnCount, int fixedItemsCount) {
        this.columnCount = columnCount;
        this.fixedItemsCount = fixedItemsCount;
    }

    private void applyMultiColumnPadding(Rect outRect, View view, int position) {
        int paddingValue = view.getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.feed_item_padding_tablet);

        // With 3 columns and no fixed items, positions 0, 1 and 2 give (p+1)%3 of 1, 2 and 0:
        // first, middle and last. A non-zero fixedItemsCount shifts which position starts a row.
        boolean lastElementInRow = (position + 1 + fixedItemsCount) % columnCount == 0;
        boolean firstElementInRow = (position + 1 + fixedItemsCount) % columnCount == 1;

        // Fixed items at the top keep their offsets
        if (position > fixedItemsCount - 1) {
            // With padding 24, the first item gets 24 left and 12 right and the last gets 12 left
            // and 24 right, so the inner gap of 24 matches the outer edges.
            if (columnCount == 2) {
                if (lastElementInRow) {
                    outRect.left = paddingValue / 2;
                    outRect.right = paddingValue;
                } else if (firstElementInRow) {
                    outRect.left = paddingValue;
                    outRect.right = paddingValue / 2;
                }
            } else if (columnCount == 3) {
                // With padding 24: first is 24/8, middle 16/16 and last 8/24. Each inner gap is 24
                // and every cell loses 32 in total, so the widths stay equal.
                if (lastElementInRow) {
                    outRect.left = paddingValue / 3;
                    outRect.right = paddingValue;
                } else if (firstElementInRow) {
                    outRect.left = paddingValue;
                    outRect.right = paddingValue / 3;
                } else {
                    int value = paddingValue * 2 / 3;
                    outRect.left = value;
                    outRect.right = value;
                }
            } else {
                // Four or more columns get no side offsets.
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Placeholders skip both the single-cell padding and the column offsets.
        if (view.getTag(R.string.home_feed_show_placeholder) != null) {
            outRect.left = 0;
            outRect.right = 0;
            return;
        }

        if (view.getTag(R.string.home_feed_single_cell_is_left) != null) {
            // A true tag gives OFFSET on the left and OFFSET/2 on the right, false gives the
            // mirror, and top and bottom always get OFFSET.
            boolean isLeft = (boolean) view.getTag(R.string.home_feed_single_cell_is_left);

            view.setPadding(!isLeft ? OFFSET / 2 : OFFSET,
                    OFFSET,
                    isLeft ? OFFSET / 2 : OFFSET,
                    OFFSET);
        }

        // A view without an adapter position yields RecyclerView.NO_POSITION (-1), which the
        // column branch skips when fixedItemsCount is 0 or more.
        int position = parent.getChildAdapterPosition(view);
        if (columnCount > 1) {
            applyMultiColumnPadding(outRect, view, position);
        }
    }
}
