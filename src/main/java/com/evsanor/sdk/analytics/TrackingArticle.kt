/*
 * Carries an article's source slug, headline and date to trackArticleView; only code in this
 * module can construct one.
 */
package com.evsanor.sdk.analytics

import java.util.Date

data class TrackingArticle internal constructor(val sourceSlug: String?, val headline: String?,
                                                val date: Date?
)
