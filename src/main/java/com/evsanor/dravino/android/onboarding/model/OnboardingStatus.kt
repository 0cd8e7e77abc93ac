/*
 * Onboarding states with their integer codes on the server; any unrecognised code maps to UNKNOWN
 * (-1).
 */
package com.evsanor.dravino.android.onboarding.model

enum class OnboardingStatus (val value: Int) {
    UNKNOWN(-1),
    NOT_COMPLETED(0),
    COMPLETED(1),
    CANCELLED_OR_ABORTED(2);

    companion object {
        fun valueOf(value: Int): OnboardingStatus {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
