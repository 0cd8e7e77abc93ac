/*
 * Date-picker rule that allows only timestamps in milliseconds strictly before the current system
 * time.
 */
package app.search;

import androidx.compose.material3.SelectableDates;

public final class ExpiryCheck implements SelectableDates {
    @Override
    public final boolean isSelectableDate(long j) {
        return j < System.currentTimeMillis();
    }
}
