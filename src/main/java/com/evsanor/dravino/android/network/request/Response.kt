/*
 * A sealed root type, so a when over Response can be exhaustive.
 */
package com.evsanor.dravino.android.network.request

sealed class Response
