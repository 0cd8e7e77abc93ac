/*
 * Immutable value carrying an integer status, compared by that status.
 */
package com.evsanor.dravino.android.settings.model

data class OnboardingReenabled(val status: Int)
