package com.jalrevex.jalrevex.data.internal.nethelper.net

/**
 * The HTTP transport of the data recovers (NetDataConnector, EditionsDataRecover): runs one
 * request and returns its response; a transport failure is a NetException.
 */
interface Net {

    @Throws(NetException::class)
    fun launchRequest(request: Request): NetworkResponse
}
