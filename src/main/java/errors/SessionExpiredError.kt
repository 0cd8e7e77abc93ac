package errors

import app.wrapper.ValueHolder

/** A request refused because the user's session has expired; holds the server's message. */
class SessionExpiredError(message: String?) : ValueHolder(message)
