/*
 * Binds the sorting_item layout, holding its AppCompatSpinner under a FrameLayout root. Both
 * inflate overloads pass the new view to bind, which looks up the spinner by ID and throws
 * NullPointerException naming that ID if the spinner is missing.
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

public final class SortingItemBinding implements ViewBinding {
    public final AppCompatSpinner publicationsSortingSpinner;
    private final FrameLayout rootView;

    public static SortingItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SortingItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated without attaching; when z is true the view is added to viewGroup afterwards,
        // which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.sorting_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private SortingItemBinding(FrameLayout frameLayout, AppCompatSpinner appCompatSpinner) {
        this.rootView = frameLayout;
        this.publicationsSortingSpinner = appCompatSpinner;
    }

    public static SortingItemBinding bind(View view) {
        int i = com.evsanor.dravino.android.publications.R.id.publications_sorting_spinner;
        // The cast requires the view with this ID to be an AppCompatSpinner; a null lookup falls
        // through to the throw.
        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, i);
        if (appCompatSpinner != null) {
            // The root is cast to FrameLayout, so this binding works only on a view whose root is
            // that type.
            return new SortingItemBinding((FrameLayout) view, appCompatSpinner);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
