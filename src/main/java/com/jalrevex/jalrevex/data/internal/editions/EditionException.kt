/*
 * Wraps a cause, or a message turned into a new Throwable, as a CodeException.
 */
package com.jalrevex.jalrevex.data.internal.editions

import com.jalrevex.jalrevex.intruments.CodeException

class EditionException : CodeException {
    constructor(e: Throwable) : super(e)

    constructor(detailMessage: String) : super(Throwable(detailMessage))
}
