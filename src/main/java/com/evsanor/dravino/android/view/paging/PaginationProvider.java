/*
 * Base for the data sources the adapter pages through: it holds the loaded items and the full
 * count, and subclasses supply loadMore.
 */
package com.evsanor.dravino.android.view.paging;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

public abstract class PaginationProvider<T> {

    /**
     * Static and not final, so a single value is shared by every subclass.
     */
    protected static int PAGE_SIZE = 50;

    protected int totalItemCount;
    /**
     * The list passed in is kept, not copied, and a null list becomes an empty one; the adapter
     * reads this field directly.
     */
    protected List<T> mItems;

    public PaginationProvider(int totalItemCount, List<T> items) {
        this.totalItemCount = totalItemCount;

        if (items != null) {
            this.mItems = items;
        } else {
            this.mItems = new ArrayList<>();
        }
    }

    public abstract Completable loadMore();

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public T get(int position) {
        return mItems.get(position);
    }

    public int getLoadedItemCount() {
        return mItems.size();
    }

}
