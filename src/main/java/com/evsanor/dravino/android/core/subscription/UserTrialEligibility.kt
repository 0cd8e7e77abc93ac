/*
 * Holds the trial flag and unlimited-subscription result produced by isTrialEligible.
 */
package com.evsanor.dravino.android.core.subscription

data class UserTrialEligibility(
    val isTrialEligible: Boolean,
    val isPremiumAvailable: Boolean
)
