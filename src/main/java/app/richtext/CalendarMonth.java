/*
 * Immutable value describing one calendar month for a grid: its year, month, length, leading
 * offset and UTC millisecond span. Equality and hashing use every field except the end time, which
 * follows from the start and the length anyway.
 */
package app.richtext;

import animation.HashUtils;

import text.HashHelper;

public final class CalendarMonth {

    public final int year;

    public final int month;

    public final int numberOfDays;

    /**
     * The number of cells before day 1 when weeks start on the model's first weekday;
     * CalendarModel.monthOf gives 0 to 6.
     */
    public final int daysFromStartOfWeekToFirstOfMonth;

    public final long startUtcTimeMillis;

    public final long endUtcTimeMillis;

    public CalendarMonth(int year, int month, int numberOfDays, long startUtcTimeMillis, int daysFromStartOfWeekToFirstOfMonth) {
        this.year = year;
        this.month = month;
        this.numberOfDays = numberOfDays;
        this.daysFromStartOfWeekToFirstOfMonth = daysFromStartOfWeekToFirstOfMonth;
        this.startUtcTimeMillis = startUtcTimeMillis;
        // The last millisecond of the month: a 30-day month ends 30 * 86400000 - 1 = 2591999999 ms
        // after its start.
        this.endUtcTimeMillis = (((long) numberOfDays) * 86400000L) + startUtcTimeMillis + (-1);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarMonth)) {
            return false;
        }
        CalendarMonth calendarMonth = (CalendarMonth) obj;
        if (this.year != calendarMonth.year || this.month != calendarMonth.month || this.numberOfDays != calendarMonth.numberOfDays || this.daysFromStartOfWeekToFirstOfMonth != calendarMonth.daysFromStartOfWeekToFirstOfMonth) {
            return false;
        }
        long start = this.startUtcTimeMillis;
        long otherStart = calendarMonth.startUtcTimeMillis;
        if (start != otherStart) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds in the same fields that equals compares, so equal months hash equally.
        int hashCode = Integer.hashCode(this.year) * 31;
        hashCode = HashUtils.combine(this.month, hashCode, 31);
        hashCode = HashUtils.combine(this.numberOfDays, hashCode, 31);
        hashCode = HashUtils.combine(this.daysFromStartOfWeekToFirstOfMonth, hashCode, 31);
        return Long.hashCode(this.startUtcTimeMillis) + hashCode;
    }

    /**
     * The text leaves out endUtcTimeMillis.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("CalendarMonth(year=");
        builder.append(this.year);
        builder.append(", month=");
        builder.append(this.month);
        builder.append(", numberOfDays=");
        builder.append(this.numberOfDays);
        builder.append(", daysFromStartOfWeekToFirstOfMonth=");
        builder.append(this.daysFromStartOfWeekToFirstOfMonth);
        builder.append(", startUtcTimeMillis=");
        return HashHelper.appendClosing(builder, this.startUtcTimeMillis, ')');
    }
}
