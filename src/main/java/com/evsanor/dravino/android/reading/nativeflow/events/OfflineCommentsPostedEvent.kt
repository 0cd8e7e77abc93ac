package com.evsanor.dravino.android.reading.nativeflow.events

/**
 * Posted when the comments written offline have been sent, so open threads reload.
 */
class OfflineCommentsPostedEvent
