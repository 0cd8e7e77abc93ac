package com.evsanor.dravino.android.core.onboarding.net

/** How the personalization and publication services page their answers: items per request. */
data class ServiceOptions(val limit: Int)
