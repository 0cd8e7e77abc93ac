/*
 * Abstract calendar model. Subclasses turn UTC millisecond instants into day and month values and
 * supply today; an insertion-ordered map is created for their use.
 */
package app.richtext;

import java.util.LinkedHashMap;

public abstract class BaseCalendarModel {
    public final LinkedHashMap cache;

    public BaseCalendarModel() {
        this.cache = new LinkedHashMap();
    }

    public abstract CalendarDate getDay(long utcMillis);

    public abstract CalendarMonth getMonth(long utcMillis);

    public abstract CalendarDate getToday();
}
