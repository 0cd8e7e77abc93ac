package com.evsanor.dravino.android.core.net.exception

/**
 * An activation response without the values a service needs (activation number, service URL).
 */
class InvalidResponseException : Exception()
