package app.outcome

/** The result of a request: a success carrying its data, or an error. */
sealed class Outcome
