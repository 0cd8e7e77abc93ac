package com.evsanor.dravino.android.core.domain.model

/**
 * Contains information about a premium product
 * @property [premiumProductId] id of the premium product
 * @property [isTrialEligible] indicates whether the product can be purchased for trial
 */
data class PremiumProductInfo(
    val premiumProductId: String? = null,
    val isTrialEligible: Boolean = false,
)
