/*
 * Holds the views of a ConstraintLayout-rooted footer with title, date and action views, and
 * getRoot always returns that layout. variant records which of two constructors built it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonFooterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView actionView;
    public final TextView dateView;
    public final TextView titleView;
    public final int variant;

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Variant 0: the action is an AppCompatButton, which fits the TextView field because it
     * subclasses TextView.
     */
    public ButtonFooterBinding(ConstraintLayout root, AppCompatButton actionView, TextView titleView, TextView dateView) {
        this.variant = 0;
        this.root = root;
        this.actionView = actionView;
        this.titleView = titleView;
        this.dateView = dateView;
    }

    /**
     * Variant 1: all three views are plain TextViews, passed in title, date, action order.
     */
    public ButtonFooterBinding(ConstraintLayout root, TextView titleView, TextView dateView, TextView actionView) {
        this.variant = 1;
        this.root = root;
        this.titleView = titleView;
        this.dateView = dateView;
        this.actionView = actionView;
    }

}
