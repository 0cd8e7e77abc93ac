/*
 * A Response subtype whose only value is an exception.
 */
package com.evsanor.dravino.android.network.request

data class Error(
    val exception: Exception
) : Response()
