package errors

import app.wrapper.ValueHolder

/**
 * A failure of the app's own, without a server answer; [code] says which (1: the offline download
 * was given no front page url).
 */
class GenericError(code: Int) : ValueHolder(code)
