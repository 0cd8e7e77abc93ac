package com.evsanor.dravino.android.search;

import android.widget.BaseAdapter;
import android.widget.Filterable;

/**
 * The base of a search field's drop-down adapter (SearchViewSuggestionAdapter): a list adapter whose filter the
 * field runs (a SearchFilter for SearchAutoComplete's asynchronous filtering), released with the field.
 */
public abstract class SearchAdapter extends BaseAdapter implements Filterable {

    /** Disposes the adapter's running requests. */
    public abstract void onDestroy();
}
