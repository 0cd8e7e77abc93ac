package errors

import app.wrapper.ValueHolder

/** A request whose answer did not come in time; holds the failure's message. */
class TimeoutError(message: String?) : ValueHolder(message)
