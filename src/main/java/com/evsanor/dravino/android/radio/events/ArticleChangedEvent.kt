/*
 * Event that pairs a RadioArticle with the Reason it changed.
 */
package com.evsanor.dravino.android.radio.events

import com.evsanor.dravino.android.radio.model.RadioArticle

data class ArticleChangedEvent(val article: RadioArticle, val reason: Reason)
