/*
 * Dispatches a click to one of three static handlers chosen by the fixed type, passing the stored
 * view group, the untyped each argument and the clicked view. Types 0 and 1 expect a CalendarView
 * and a CalendarView.ViewType, while every other type expects a SearchView and a Function0.
 */
package com.evsanor.dravino.android.view;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that forwards to a calendar or search handler selected by {@code type}.
 */
public final class CalendarSearchClickListener implements View.OnClickListener {

    public final ViewGroup viewGroup;
    public final Object each;
    public final int type;

    public CalendarSearchClickListener(ViewGroup viewGroup, int type, Object each) {
        this.type = type;
        this.viewGroup = viewGroup;
        this.each = each;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                CalendarView.onPreviousPageClick((CalendarView) this.viewGroup, (CalendarView.ViewType) this.each, v);
                break;
            case 1:
                CalendarView.onNextPageClick((CalendarView) this.viewGroup, (CalendarView.ViewType) this.each, v);
                break;
            default:
                // Reached for any type other than 0 or 1; the casts throw ClassCastException if
                // calendar objects were stored.
                SearchView.clearSearchAndInvoke((SearchView) this.viewGroup, (Function0) this.each, v);
                break;
        }
    }
}
