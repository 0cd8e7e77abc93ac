/*
 * Sealed base for action states, such as Error in this package.
 */
package com.evsanor.dravino.android.core

sealed class ActionState
