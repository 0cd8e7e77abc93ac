/*
 * WorkOutcome carrying the Result passed to the constructor, stored as given with no null check.
 */
package app.dispatch2;

public final class ConfigHolderB extends WorkOutcome {
    public final androidx.work.ListenableWorker.Result config;

    public ConfigHolderB(androidx.work.ListenableWorker.Result config) {
        this.config = config;
    }
}
