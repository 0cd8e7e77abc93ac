package com.evsanor.dravino.android.core.events

/** Posted on the bus when the user's billing info has changed, so trial and payment checks run again. */
class BillingInfoUpdatedEvent
