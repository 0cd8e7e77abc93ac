/*
 * Exception that carries a numeric server error code as its only data.
 */
package com.evsanor.dravino.common

data class ServerError(val code: Int) : Exception()
