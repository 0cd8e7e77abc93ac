package com.evsanor.dravino.android.banners

/**
 * Whether a banner (trial, open onboarding) may be shown to the user.
 */
interface BannerEligibilityResponse {
    fun isEligible(): Boolean
}
