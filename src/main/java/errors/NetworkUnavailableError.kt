package errors

import app.wrapper.ValueHolder

/** A request made while the device has no network; holds the failure's message. */
class NetworkUnavailableError(message: String?) : ValueHolder(message)
