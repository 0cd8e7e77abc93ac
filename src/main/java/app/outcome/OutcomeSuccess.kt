package app.outcome

/** A successful request and its data. */
class OutcomeSuccess(val data: Any?) : Outcome()
