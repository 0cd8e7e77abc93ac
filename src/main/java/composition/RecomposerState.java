/*
 * Six recomposer states, declared from ShutDown through PendingWork, so ordinal comparisons follow
 * that order.
 */
package composition;

public enum RecomposerState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork
}
