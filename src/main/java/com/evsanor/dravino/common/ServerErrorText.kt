/*
 * Exception that carries the server's error description text as its only data.
 */
package com.evsanor.dravino.common

data class ServerErrorText(val description: String) : Exception()
