package app.http

import app.wrapper.ValueHolder

/**
 * An answer with a status outside 2xx: the status code as text (callers compare it with "401"
 * and the like) and the status message as the held value.
 */
class HttpError(val code: String, message: String?) : ValueHolder(message)
