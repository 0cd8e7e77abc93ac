/*
 * Event carrying the deleted bookmark's article id string.
 */
package com.evsanor.dravino.android.core.events

class BookmarkDeletedEvent(val articleId: String)
