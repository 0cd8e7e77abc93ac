/*
 * Wraps one page set in an event signalling that it changed.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

class PageSetChangedEvent(val pageSet: PageSet)
