/*
 * Binds sorting_spinner_item, whose root view is itself the TextView, so no child lookup is
 * needed. Inflation hands off to bind, which checks only that the view is non-null.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBinding;

public final class SortingSpinnerItemBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView text1;

    public static SortingSpinnerItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SortingSpinnerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached and added to viewGroup only when z is true; viewGroup must then be
        // non-null.
        View inflate = layoutInflater.inflate(R.layout.sorting_spinner_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    private SortingSpinnerItemBinding(TextView textView, TextView textView2) {
        this.rootView = textView;
        this.text1 = textView2;
    }

    /**
     * The bound view must itself be a TextView; it is passed as both root and text1, so the two
     * fields refer to one object.
     */
    public static SortingSpinnerItemBinding bind(View view) {
        if (view != null) {
            TextView textView = (TextView) view;
            return new SortingSpinnerItemBinding(textView, textView);
        }
        // Only a null view reaches this throw; a non-null view that is not a TextView fails
        // earlier with ClassCastException.
        throw new NullPointerException("rootView");
    }
}
