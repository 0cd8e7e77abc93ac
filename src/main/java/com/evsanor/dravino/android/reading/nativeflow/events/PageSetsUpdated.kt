package com.evsanor.dravino.android.reading.nativeflow.events

/**
 * Posted after a page set was saved, changed or removed, so open issues reload their page sets.
 */
class PageSetsUpdated
