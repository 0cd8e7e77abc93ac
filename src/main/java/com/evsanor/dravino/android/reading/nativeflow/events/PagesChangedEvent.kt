package com.evsanor.dravino.android.reading.nativeflow.events

/**
 * Posted when the pages picked for a page set change.
 */
class PagesChangedEvent
