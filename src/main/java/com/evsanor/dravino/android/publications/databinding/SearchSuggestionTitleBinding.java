/*
 * Binds the search_suggestion_title layout, exposing a clear_button TextView and a title TextView
 * under a RelativeLayout root. Inflation hands off to bind, which looks up both children in turn
 * and builds the binding only when both are found.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SearchSuggestionTitleBinding implements ViewBinding {
    public final TextView clearButton;
    private final RelativeLayout rootView;
    public final TextView title;

    public static SearchSuggestionTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SearchSuggestionTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is done through addView rather than by the inflater, so z true with a null
        // viewGroup fails with NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.search_suggestion_title, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private SearchSuggestionTitleBinding(RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.clearButton = textView;
        this.title = textView2;
    }

    public static SearchSuggestionTitleBinding bind(View view) {
        // Lookups run clear_button first, then title, and i is reassigned before each one, so on
        // failure i holds the ID that came back null; if clear_button exists but title does not,
        // the message names title.
        int i = com.evsanor.dravino.android.publications.R.id.clear_button;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = com.evsanor.dravino.android.publications.R.id.title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                return new SearchSuggestionTitleBinding((RelativeLayout) view, textView, textView2);
            }
        }
        // Reached when either lookup returns null; getResourceName turns the numeric ID in i into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
