/*
 * Binds the pr_calendar_view layout, whose root LinearLayout is itself one of the exposed views
 * and is not looked up as a child. bind casts the root first, then finds the six required
 * descendants in order and throws on the first one missing. The constructor receives the same root
 * object twice, so rootView and calendarRootView always refer to one view.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class PrCalendarViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The same object as rootView; bind passes the cast root for both parameters.
     */
    public final LinearLayout calendarRootView;
    public final ProgressBar initialProgress;
    public final ImageView orderButNext;
    public final ImageView orderButPrev;
    public final ConstraintLayout orderCalendarHeader;
    public final ViewSwitcher orderCalendarSwitcher;
    public final TextView orderMonth;

    public static PrCalendarViewBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static PrCalendarViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater; attaching happens only in the branch below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.pr_calendar_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private PrCalendarViewBinding(LinearLayout rootView, LinearLayout calendarRootView, ProgressBar initialProgress, ImageView orderButNext, ImageView orderButPrev, ConstraintLayout orderCalendarHeader, ViewSwitcher orderCalendarSwitcher, TextView orderMonth) {
        this.rootView = rootView;
        this.calendarRootView = calendarRootView;
        this.initialProgress = initialProgress;
        this.orderButNext = orderButNext;
        this.orderButPrev = orderButPrev;
        this.orderCalendarHeader = orderCalendarHeader;
        this.orderCalendarSwitcher = orderCalendarSwitcher;
        this.orderMonth = orderMonth;
    }

    public static PrCalendarViewBinding bind(View view) {
        // The root is taken directly rather than searched for, because
        // ViewBindings.findChildViewById looks only at the root's children and never matches the
        // root itself. Doing this cast first means a root that is not a LinearLayout throws
        // ClassCastException before any child lookup.
        LinearLayout calendarRootView = (LinearLayout) view;
        // id tracks the child currently being looked up, so a failed lookup can be reported by
        // name.
        int id = R.id.initial_progress;
        ProgressBar initialProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (initialProgress != null) {
            id = R.id.order_but_next;
            ImageView orderButNext = (ImageView) ViewBindings.findChildViewById(view, id);
            if (orderButNext != null) {
                id = R.id.order_but_prev;
                ImageView orderButPrev = (ImageView) ViewBindings.findChildViewById(view, id);
                if (orderButPrev != null) {
                    id = R.id.order_calendar_header;
                    ConstraintLayout orderCalendarHeader = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (orderCalendarHeader != null) {
                        id = R.id.order_calendar_switcher;
                        ViewSwitcher orderCalendarSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(view, id);
                        if (orderCalendarSwitcher != null) {
                            id = R.id.order_month;
                            TextView orderMonth = (TextView) ViewBindings.findChildViewById(view, id);
                            if (orderMonth != null) {
                                // calendarRootView is passed twice: once as the private root
                                // returned by getRoot and once as the public calendarRootView
                                // field.
                                return new PrCalendarViewBinding(calendarRootView, calendarRootView, initialProgress, orderButNext, orderButPrev, orderCalendarHeader, orderCalendarSwitcher, orderMonth);
                            }
                        }
                    }
                }
            }
        }
        // If the header and both arrow buttons exist but order_calendar_switcher does not, id is
        // R.id.order_calendar_switcher and the message names it; later children are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
