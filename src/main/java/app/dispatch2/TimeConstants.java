/*
 * Holds one day in milliseconds, computed through TimeUnit: 86,400,000.
 */
package app.dispatch2;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    }
