/*
 * Wraps one page set in an event signalling its removal.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

class PageSetRemovedEvent(val pageSet: PageSet)
