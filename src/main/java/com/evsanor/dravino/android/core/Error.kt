/*
 * Carries an error value of any type as an action state.
 */
package com.evsanor.dravino.android.core

data class Error<T>(val error: T) : ActionState()
