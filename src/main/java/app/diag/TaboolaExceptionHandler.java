/*
 * Exposes the inherited uncaught-exception handler's TAG constant through two static getters,
 * which both return the same value.
 */
package app.diag;

import com.taboola.android.global_components.diag.gueh.exception.TBLGlobalUncaughtExceptionHandler;

public final class TaboolaExceptionHandler extends TBLGlobalUncaughtExceptionHandler {

    public static String getTag() {
        return TBLGlobalUncaughtExceptionHandler.TAG;
    }

    public static String getLogTag() {
        return TBLGlobalUncaughtExceptionHandler.TAG;
    }
}
