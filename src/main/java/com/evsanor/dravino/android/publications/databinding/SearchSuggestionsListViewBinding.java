/*
 * Binds the search_suggestions_list_view layout, giving direct access to its RecyclerView inside a
 * LinearLayout root. Each inflate overload ends in bind, which fails with a NullPointerException
 * naming the ID when the RecyclerView is absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchSuggestionsListViewBinding implements ViewBinding {
    public final RecyclerView searchSuggestionsItemsView;
    private final LinearLayout rootView;

    public static SearchSuggestionsListViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SearchSuggestionsListViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached, then added to viewGroup only when z is true; a null viewGroup with
        // z true throws here.
        View inflate = layoutInflater.inflate(R.layout.search_suggestions_list_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private SearchSuggestionsListViewBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.searchSuggestionsItemsView = recyclerView;
    }

    public static SearchSuggestionsListViewBinding bind(View view) {
        int i = com.evsanor.dravino.android.publications.R.id.search_suggestions_items_view;
        // findChildViewById searches the descendants of view for the ID; a null result means the
        // layout lacks the RecyclerView, and bind then throws.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            // The root cast assumes a LinearLayout root; other root types raise
            // ClassCastException.
            return new SearchSuggestionsListViewBinding((LinearLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
