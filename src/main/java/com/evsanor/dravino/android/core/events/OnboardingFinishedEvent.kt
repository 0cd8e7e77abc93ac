package com.evsanor.dravino.android.core.events

/**
 * Posted when the user has finished onboarding; screens showing an onboarding banner hide it and
 * may show the onboarding-finished banner instead.
 */
class OnboardingFinishedEvent
