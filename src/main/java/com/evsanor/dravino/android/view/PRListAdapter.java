/*
 * A ListAdapter base that treats an empty list the same as null and adds a helper that returns the
 * last item.
 */
package com.evsanor.dravino.android.view;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class PRListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    public PRListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public PRListAdapter(AsyncDifferConfig<T> config) {
        super(config);
    }

    @Override
    public void submitList(List<T> list) {
        // Null and an empty list both reach the differ as null, so "no items" has a single form.
        if (list == null || list.size() == 0) {
            super.submitList(null);
        } else {
            super.submitList(list);
        }
    }

    /**
     * Returns the item at getItemCount() - 1, or null when the adapter is empty.
     */
    public T getLastItem() {
        int size = getItemCount();
        T result = null;
        if (size > 0) {
            result = getItem(size - 1);
        }

        return result;
    }
}
