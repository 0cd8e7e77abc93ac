package app.dispatch2;

/**
 * How a worker's run ended: finished with its result (ConfigHolderB), failed (ConfigHolderA), or
 * stopped and to be reset with a stop reason (ColorHolder).
 */
public abstract sealed class WorkOutcome permits ConfigHolderA, ConfigHolderB, ColorHolder {
}
