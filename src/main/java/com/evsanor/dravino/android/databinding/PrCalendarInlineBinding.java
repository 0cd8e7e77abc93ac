/*
 * Binds the pr_calendar_inline layout, whose LinearLayout root holds two TextViews, a
 * RelativeLayout, an ImageView and two views typed only as View. bind checks all six children in
 * declaration order, builds the binding only when every one is present, and otherwise reports the
 * first one that is missing.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrCalendarInlineBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView calendarSubText;
    public final TextView calendarText;
    /**
     * Stored as a plain View because bind keeps the lookup result uncast; the same applies to
     * topBorder.
     */
    public final View calendarViewSeparator;
    public final RelativeLayout inlineLayout;
    public final ImageView textIcon;
    public final View topBorder;

    public static PrCalendarInlineBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so the root is detached and has no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static PrCalendarInlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached, and the branch below adds it to parent on
        // request; a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.pr_calendar_inline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private PrCalendarInlineBinding(LinearLayout rootView, TextView calendarSubText, TextView calendarText, View calendarViewSeparator, RelativeLayout inlineLayout, ImageView textIcon, View topBorder) {
        this.rootView = rootView;
        this.calendarSubText = calendarSubText;
        this.calendarText = calendarText;
        this.calendarViewSeparator = calendarViewSeparator;
        this.inlineLayout = inlineLayout;
        this.textIcon = textIcon;
        this.topBorder = topBorder;
    }

    public static PrCalendarInlineBinding bind(View view) {
        // Before each lookup, id is set to the ID being searched for, so the throw at the end can
        // say exactly which view was absent.
        int id = R.id.calendar_sub_text;
        TextView calendarSubText = (TextView) ViewBindings.findChildViewById(view, id);
        if (calendarSubText != null) {
            id = R.id.calendarText;
            TextView calendarText = (TextView) ViewBindings.findChildViewById(view, id);
            if (calendarText != null) {
                id = R.id.calendarViewSeparator;
                // No cast is applied here, so any view type carrying this ID is accepted.
                View calendarViewSeparator = ViewBindings.findChildViewById(view, id);
                if (calendarViewSeparator != null) {
                    id = R.id.inlineLayout;
                    RelativeLayout inlineLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (inlineLayout != null) {
                        id = R.id.textIcon;
                        ImageView textIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (textIcon != null) {
                            id = R.id.top_border;
                            View topBorder = ViewBindings.findChildViewById(view, id);
                            if (topBorder != null) {
                                // Casting the root to LinearLayout is the last step and throws
                                // ClassCastException if bind was handed a root of another type.
                                return new PrCalendarInlineBinding((LinearLayout) view, calendarSubText, calendarText, calendarViewSeparator, inlineLayout, textIcon, topBorder);
                            }
                        }
                    }
                }
            }
        }
        // Example: if only top_border is missing, every earlier check passes, id ends as
        // R.id.top_border, and that resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
