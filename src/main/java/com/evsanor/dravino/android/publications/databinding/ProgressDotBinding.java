/*
 * Binds the progress dot layout, whose root must be a RelativeLayout holding two required child
 * views. bind looks both up by ID and throws a NullPointerException naming the first one missing.
 * The inflate overloads inflate the layout detached, optionally add it to a parent, and then bind
 * the new root.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ProgressDotBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View dotSelected;
    public final View dotUnSelected;

    private ProgressDotBinding(RelativeLayout rootView, View dotSelected, View dotUnSelected) {
        this.rootView = rootView;
        this.dotSelected = dotSelected;
        this.dotUnSelected = dotUnSelected;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Casts rootView to RelativeLayout only after both lookups succeed, so a root of another type
     * fails with ClassCastException at that point.
     */
    public static ProgressDotBinding bind(View rootView) {
        int id;
        View dotSelected;
        View dotUnSelected;

        // id keeps the last attempted ID, so the error names dotSelected if that is missing, or
        // dotUnSelected otherwise.
        id = R.id.dotSelected;
        dotSelected = ViewBindings.findChildViewById(rootView, id);
        if (dotSelected != null) {
            id = R.id.dotUnSelected;
            dotUnSelected = ViewBindings.findChildViewById(rootView, id);
            if (dotUnSelected != null) {
                return new ProgressDotBinding((RelativeLayout) rootView, dotSelected, dotUnSelected);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attaching, so the new root has no layout params from a
     * container.
     */
    public static ProgressDotBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressDotBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params. Attaching happens below
        // only when asked, and a null parent with attachToParent true would throw at addView.
        View root = inflater.inflate(R.layout.progress_dot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
