/*
 * Binds the sorting_item_for_articles layout, holding an AppCompatSpinner under a FrameLayout
 * root. It looks up the same spinner ID as the sorting_item binding but inflates a different
 * layout; bind throws NullPointerException naming the ID when the spinner is absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SortingItemForArticlesBinding implements ViewBinding {
    public final AppCompatSpinner publicationsSortingSpinner;
    private final FrameLayout rootView;

    public static SortingItemForArticlesBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SortingItemForArticlesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached and added to viewGroup only if z is true; z true with a null
        // viewGroup fails.
        View inflate = layoutInflater.inflate(R.layout.sorting_item_for_articles, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private SortingItemForArticlesBinding(FrameLayout frameLayout, AppCompatSpinner appCompatSpinner) {
        this.rootView = frameLayout;
        this.publicationsSortingSpinner = appCompatSpinner;
    }

    public static SortingItemForArticlesBinding bind(View view) {
        int i = com.evsanor.dravino.android.publications.R.id.publications_sorting_spinner;
        // A null result means this layout has no view with the spinner ID, which leads to the
        // throw below.
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, i);
        if (appCompatSpinner != null) {
            // The root must be a FrameLayout for this cast to succeed.
            return new SortingItemForArticlesBinding((FrameLayout) view, appCompatSpinner);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
