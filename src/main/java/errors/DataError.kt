package errors

import app.wrapper.ValueHolder

/** A request that answered without the data it should hold; [code] tells which (3: no front page). */
class DataError(val code: Int) : ValueHolder(code)
