/*
 * Shows the items of a PaginationProvider in a RecyclerView and appends one loading row while
 * fewer items are loaded than the provider's total. Binding that row calls loadMore, which
 * subscribes to the provider's Completable and observes it on the main thread. On completion the
 * whole list is refreshed and the optional listener is told. The current subscription and the
 * inherited loading flag are shared by loadMore, clean and the bind path, and clean disposes the
 * subscription on detach.
 */
package com.evsanor.dravino.android.view.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Completable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class PaginationAdapter<T, VH extends RecyclerView.ViewHolder> extends PaginationLoadingAdapter {

    protected final PaginationProvider<T> mDataProvider;

    private Disposable mLoadMoreSubscription;
    private OnDataLoadedListener mOnDataLoadedListener;

    public PaginationAdapter(PaginationProvider<T> dataProvider) {
        super();

        this.mDataProvider = dataProvider;
        // Ids come from getItemId: -1 for the loading row and the item's hashCode otherwise, so
        // two items with equal hashCode get the same id.
        setHasStableIds(true);
    }

    public abstract VH createViewHolderInstance(ViewGroup parent);

    public abstract void bindViewHolderInstance(T item, VH holder);

    public Completable loadData() {
        return mDataProvider.loadMore();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        clean();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void clean() {
        if (mLoadMoreSubscription != null && !mLoadMoreSubscription.isDisposed()) {
            mLoadMoreSubscription.dispose();
            // The loading flag is reset only when a running load was actually cancelled.
            setLoading(false);
        }

        mLoadMoreSubscription = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -2 || viewType == -1) {
            // The second argument is true when nothing is loaded yet, which is the -2 case.
            return new PageLoadingHolder(parent, mDataProvider.mItems.isEmpty());
        }
        return createViewHolderInstance(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getLoadedItemCount()) {
            bindViewHolderInstance(mDataProvider.get(position), (VH) holder);
        } else if (getItemViewType(position) < 0 && !isLoading()) {
            loadMore();
        }
    }

    // -2: loading holder before the first page, -1: loading holder after the loaded items
    @Override
    public int getItemViewType(int position) {
        if (getLoadedItemCount() == 0 && getTotalItemCount() > 0) {
            return -2;
        } else if (getLoadedItemCount() < getTotalItemCount() && position == getLoadedItemCount()) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (getLoadedItemCount() < getTotalItemCount() && position == getLoadedItemCount()) {
            return -1;
        } else {
            return mDataProvider.get(position).hashCode();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the loading holder while items remain; with 0 of 120 loaded this gives
        // 1 row, the -2 row.
        if (getLoadedItemCount() < getTotalItemCount()) {
            return getLoadedItemCount() + 1;
        } else {
            return getLoadedItemCount();
        }
    }

    @Override
    public void loadMore() {
        setLoading(true);

        // Cancels any earlier load so that at most one subscription is active.
        if (mLoadMoreSubscription != null && !mLoadMoreSubscription.isDisposed()) {
            mLoadMoreSubscription.dispose();
        }

        Completable source = loadData().observeOn(AndroidSchedulers.mainThread());
        // An error only clears the flag; the loading row stays, so a later rebind of it retries.
        mLoadMoreSubscription = source.subscribe(this::onLoadMoreFinished, error -> setLoading(false));
    }

    @Override
    public int getTotalItemCount() {
        return mDataProvider.getTotalItemCount();
    }

    private void onLoadMoreFinished() {
        // The flag is cleared before notifyDataSetChanged so that rebinding the loading row can
        // start the following page.
        setLoading(false);
        notifyDataSetChanged();
        if (mOnDataLoadedListener != null) {
            mOnDataLoadedListener.onDataLoaded();
        }
    }

    @Override
    public int getLoadedItemCount() {
        return mDataProvider.getLoadedItemCount();
    }

    public void setDadaLoadingListener(OnDataLoadedListener onDataLoadedListener) {
        mOnDataLoadedListener = onDataLoadedListener;
    }

    public interface OnDataLoadedListener {
        void onDataLoaded();
    }
}
