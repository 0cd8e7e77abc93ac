/*
 * Signals a bad or unparseable response, built from either a cause or a message.
 */
package com.jalrevex.jalrevex.data.internal.nethelper

import com.jalrevex.jalrevex.intruments.CodeException

class NetResponseException : CodeException {

    constructor(e: Throwable) : super(e)

    constructor(msg: String?) : super(null, -1, msg ?: "")
}
