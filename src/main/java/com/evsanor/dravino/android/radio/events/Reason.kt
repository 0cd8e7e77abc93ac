package com.evsanor.dravino.android.radio.events

/**
 * Sealed, so a when over Reason can be exhaustive without an else branch.
 */
sealed class Reason
