/*
 * Wraps a single Response, such as an Error holding an exception.
 */
package com.evsanor.dravino.android.network.request

data class DqResponse(
    val response: Response
)
