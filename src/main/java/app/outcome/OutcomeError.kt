package app.outcome

/** A failed request and its cause. */
class OutcomeError(val error: Throwable?) : Outcome()
