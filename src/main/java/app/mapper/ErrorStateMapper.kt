package app.mapper

import app.http.HttpError
import app.wrapper.DefaultPathHolder
import app.wrapper.ValueHolder

/**
 * The error state a screen gets for a failed call: an HttpError keeps its status, any other
 * error becomes a DefaultPathHolder holding the error's value (a throwable its message).
 */
fun Any?.mapErrorState(): ValueHolder = when (this) {
    is HttpError -> this
    is ValueHolder -> DefaultPathHolder(value)
    is Throwable -> DefaultPathHolder(message)
    else -> DefaultPathHolder(this)
}
