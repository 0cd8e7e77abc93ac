package errors

import app.wrapper.ValueHolder

/** A request that found no connection to the server; holds the failure's message. */
class NoConnectionError(message: String?) : ValueHolder(message)
