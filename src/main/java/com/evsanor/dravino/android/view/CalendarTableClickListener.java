/*
 * Forwards a click on a calendar table cell to CalendarView's month or year handler, together with
 * the stored calendar, index, table and view type. Every field is typed, so no cast happens here.
 */
package com.evsanor.dravino.android.view;

import android.view.View;
import android.widget.TableLayout;

/**
 * Click listener for month and year cells of a calendar table, selected by {@code type}.
 */
public final class CalendarTableClickListener implements View.OnClickListener {

    public final TableLayout table;
    public final CalendarView.ViewType viewType;
    public final int type;
    public final CalendarView calendar;
    /**
     * Passed through unchanged to whichever handler runs.
     */
    public final int index;

    public CalendarTableClickListener(CalendarView calendar, int index, TableLayout table, CalendarView.ViewType viewType, int type) {
        this.type = type;
        this.calendar = calendar;
        this.index = index;
        this.table = table;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        // Only 0 selects the month handler; 1 and every other value, negatives included, select
        // the year handler.
        switch (type) {
            case 0:
                CalendarView.onMonthClick(this.calendar, this.index, this.table, this.viewType, v);
                break;
            default:
                CalendarView.onYearClick(this.calendar, this.index, this.table, this.viewType, v);
                break;
        }
    }
}
