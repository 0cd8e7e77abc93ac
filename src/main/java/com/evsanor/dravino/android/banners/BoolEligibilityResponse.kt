package com.evsanor.dravino.android.banners

/**
 * An eligibility answer that is just a flag, for banners with no server response behind them.
 */
data class BoolEligibilityResponse(private val eligible: Boolean) : BannerEligibilityResponse {
    override fun isEligible(): Boolean = eligible
}
