package com.evsanor.dravino.android.core.events

/** Posted when the user's own publications (favourites, services) changed. */
class MyPublicationsChangedEvent
