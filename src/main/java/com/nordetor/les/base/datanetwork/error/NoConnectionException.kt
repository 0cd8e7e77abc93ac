package com.nordetor.les.base.datanetwork.error

import java.io.IOException

/**
 * Extends IOException, so handlers that catch IOException also receive it.
 */
class NoConnectionException : IOException {

    constructor() : this(0)

    // The code does not change the message.
    constructor(code: Int) : super("Network not connected!")
}
