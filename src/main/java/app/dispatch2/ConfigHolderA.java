/*
 * WorkOutcome whose config is a new Failure result, set in an instance initializer.
 */
package app.dispatch2;

public final class ConfigHolderA extends WorkOutcome {
    public final androidx.work.ListenableWorker.Result config;

    {
        config = new androidx.work.ListenableWorker.Result.Failure();
    }
}
