/*
 * Wraps one Android Context, kept in a final public field.
 */
package measurement;

import android.content.Context;

public final class MeasurementHelper {
    public final Context context;

    public MeasurementHelper(Context context) {
        this.context = context;
    }
}
