/*
 * An exception type with no message or cause; only its type carries meaning.
 */
package com.evsanor.dravino.common

class ActivationError : Exception()
