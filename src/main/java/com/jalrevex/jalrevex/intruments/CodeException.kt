/*
 * Abstract exception that pairs an integer error code with a fixed message.
 */
package com.jalrevex.jalrevex.intruments

abstract class CodeException(
    cause: Throwable?,
    private val errCode: Int,
    final override val message: String
) : Exception(cause) {

    /**
     * Takes the code and message from a wrapped CodeException; for any other throwable it uses -1
     * and an empty message.
     */
    constructor(e: Throwable) : this(
        cause = e,
        errCode = if (e is CodeException) e.errCode else -1,
        message = if (e is CodeException) e.message else ""
    )
}
