package app.dispatch2;

public final class ConfigHolderA extends WorkOutcome {
    public final workcore.WorkResult config;

    {
        // config always holds a FailureResult; no constructor takes a result.
        workcore.WorkResult obj = new workcore.FailureResult();
        config = obj;
    }
}
