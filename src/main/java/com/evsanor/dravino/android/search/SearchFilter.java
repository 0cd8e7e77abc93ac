/*
 * Base for Android list filters whose search runs through the Observable from doFilter and whose
 * results reach displayData; both platform Filter callbacks are stubbed out.
 */
package com.evsanor.dravino.android.search;

import android.widget.Filter;

import io.reactivex.Observable;

public abstract class SearchFilter<T extends SearchFilterDataBase> extends Filter {

    public abstract Observable doFilter(String charSequence);

    public abstract void displayData(T results);

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        // The framework's own background filtering path fails here with this exception.
        throw new RuntimeException("Not implemented");
    }
}
