/*
 * Pairs a button label with an optional callback run on tap.
 */
package com.evsanor.dravino.android.core

data class ErrorAction(val name: String, val callback: Runnable?)
