package errors

import app.wrapper.ValueHolder

/**
 * The app's request errors: the holders ApiCallHelper and the error classes of this package put in an
 * ErrorResult (HttpError, DefaultPathHolder, NoConnectionError, ...) all extend ValueHolder.
 */
typealias AppError = ValueHolder
