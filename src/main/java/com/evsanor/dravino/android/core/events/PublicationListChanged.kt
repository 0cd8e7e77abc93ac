package com.evsanor.dravino.android.core.events

/**
 * Posted when the publications of the catalog lists (featured, filtered) changed and lists built
 * from them are to be loaded again.
 */
class PublicationListChanged
