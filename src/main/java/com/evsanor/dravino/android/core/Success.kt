/*
 * Holds the data of a successful action state.
 */
package com.evsanor.dravino.android.core

data class Success<T>(
    val data: T
) : ActionState()
