package com.evsanor.dravino.android.core.events

/** RxBus event: the user's trial eligibility may have changed (a subscription status loaded, a trial taken). */
class TrialEligibilityStatusChangedEvent
