package com.evsanor.dravino.android.publications.events

/**
 * A request to show a filter's choices (or, for the top level, the list it leads to), posted by
 * the filter buttons and handled by the publications screens.
 */
abstract class FilterEvent
