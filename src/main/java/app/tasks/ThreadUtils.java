/*
 * Returns the name of whichever thread makes the call.
 */
package app.tasks;

public final class ThreadUtils {

    public static String currentThreadName() {
        return Thread.currentThread().getName();
    }
}
