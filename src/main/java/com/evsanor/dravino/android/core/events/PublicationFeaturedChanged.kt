package com.evsanor.dravino.android.core.events

/** Posted when the featured content was loaded again, so the featured lists are stale. */
class PublicationFeaturedChanged
