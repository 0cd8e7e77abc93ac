package app.dispatch2;

public final class ConfigHolderB extends WorkOutcome {
    public final workcore.WorkResult config;

    /**
     * Holds whatever result is passed, without any check.
     */
    public ConfigHolderB(workcore.WorkResult config) {
        this.config = config;
    }
}
