package com.jalrevex.jalrevex.data.internal.nethelper.net

/**
 * A transport failure of [Net.launchRequest]; NetDataConnector turns it into a
 * NetConnectionException.
 */
class NetException : Exception {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
}
