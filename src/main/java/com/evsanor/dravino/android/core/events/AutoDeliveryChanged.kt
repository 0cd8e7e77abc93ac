package com.evsanor.dravino.android.core.events

/** Posted when the stored auto-delivery setting flipped. */
class AutoDeliveryChanged
