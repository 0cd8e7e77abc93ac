/*
 * Wraps the search_suggestion_item layout so callers reach its title TextView without repeated
 * lookups. Both inflate overloads end in bind, which finds the child by ID, casts the root to
 * LinearLayout and throws NullPointerException naming the resource if the child is absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchSuggestionItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;

    public static SearchSuggestionItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SearchSuggestionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is always inflated with attachToRoot false and added by hand afterwards; when z
        // is true, viewGroup must be non-null, while the one-argument overload passes null with
        // false.
        View inflate = layoutInflater.inflate(R.layout.search_suggestion_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private SearchSuggestionItemBinding(LinearLayout linearLayout, TextView textView) {
        this.rootView = linearLayout;
        this.title = textView;
    }

    public static SearchSuggestionItemBinding bind(View view) {
        // The ID is kept in i so the failure message can name the resource that was not found.
        int i = com.evsanor.dravino.android.publications.R.id.title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The cast assumes the layout's root is a LinearLayout; any other root type raises
            // ClassCastException here.
            return new SearchSuggestionItemBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
