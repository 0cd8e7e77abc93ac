package app.dispatch2;

public final class ConfigHolderA extends WorkOutcome {
    public final androidx.work.ListenableWorker.Result config;

    {
        // config always holds a FailureResult; no constructor takes a result.
        androidx.work.ListenableWorker.Result obj = new androidx.work.ListenableWorker.Result.Failure();
        config = obj;
    }
}
