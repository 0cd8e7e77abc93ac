/*
 * Calendar model that works entirely in UTC. It turns millisecond instants into day and month
 * values, gives today's date at UTC midnight, and computes how many leading cells a month grid
 * needs for the locale's first day of the week. Weekday names come from the locale in full and
 * narrow form.
 */
package app.richtext;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Pair;

public final class CalendarModel extends BaseCalendarModel {

    public static final CalendarModelCompanion Companion = new CalendarModelCompanion();
    /**
     * The ISO day number of the locale's first weekday, from 1 for Monday to 7 for Sunday.
     */
    public final int firstDayOfWeek;
    /**
     * Pairs of full and narrow names, always in Monday-to-Sunday order whatever firstDayOfWeek is.
     */
    public final ArrayList weekdayNames;
    public static final ZoneId zone = ZoneId.of("UTC");

    public CalendarModel(Locale locale) {
        this.firstDayOfWeek = WeekFields.of(locale).getFirstDayOfWeek().getValue();
        DayOfWeek[] values = DayOfWeek.values();
        ArrayList arrayList = new ArrayList(values.length);
        for (DayOfWeek dayOfWeek : values) {
            arrayList.add(new Pair(dayOfWeek.getDisplayName(TextStyle.FULL, locale), dayOfWeek.getDisplayName(TextStyle.NARROW, locale)));
        }
        this.weekdayNames = arrayList;
    }

    @Override
    public final CalendarDate getDay(long utcMillis) {
        LocalDate localDate = Instant.ofEpochMilli(utcMillis).atZone(zone).toLocalDate();
        int year = localDate.getYear();
        int monthValue = localDate.getMonthValue();
        int dayOfMonth = localDate.getDayOfMonth();
        // Truncates to UTC midnight: 1000000000 ms is 1970-01-12 13:46:40 UTC, which gives a start
        // of 950400000 ms.
        return new CalendarDate(localDate.atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000, year, monthValue, dayOfMonth);
    }

    @Override
    public final CalendarMonth getMonth(long utcMillis) {
        return monthOf(Instant.ofEpochMilli(utcMillis).atZone(zone).withDayOfMonth(1).toLocalDate());
    }

    @Override
    public final CalendarDate getToday() {
        // The date is read in the system default zone, and its midnight is then expressed in UTC.
        LocalDate now = LocalDate.now();
        int year = now.getYear();
        int monthValue = now.getMonthValue();
        int dayOfMonth = now.getDayOfMonth();
        return new CalendarDate(now.atTime(LocalTime.MIDNIGHT).atZone(zone).toInstant().toEpochMilli(), year, monthValue, dayOfMonth);
    }

    public final CalendarMonth monthOf(LocalDate localDate) {
        // Counts the leading cells before day 1. With Sunday first (7) and a month starting on
        // Wednesday (3), 3 - 7 = -4 wraps to 3.
        int value = localDate.getDayOfWeek().getValue() - this.firstDayOfWeek;
        if (value < 0) {
            value += 7;
        }
        return new CalendarMonth(localDate.getYear(), localDate.getMonthValue(), localDate.lengthOfMonth(), localDate.atTime(LocalTime.MIDNIGHT).atZone(zone).toInstant().toEpochMilli(), value);
    }

    public final String toString() {
        return "CalendarModel";
    }
}
