/*
 * Holds per-article settings and tracking flags. Every field is a var, so holders change it in
 * place, and contentRestriction and the six strings must be supplied.
 */
package app.detail

import app.content.model2.ContentStatus

internal data class DetailModelState(
    var contentRestriction: ContentStatus,
    var lastTrackedGalleryPhoto: Int? = null,
    var thisPage: Int = 0,
    var canSaveArticle: Boolean = false,
    var mIsCurrentPage: Boolean = false,
    var hasLessAds: Boolean = false,
    var darkMode: Boolean = false,
    var hasInit: Boolean = false,
    var mSectionName: String,
    var mSection: String,
    var system: String,
    var arcId: String,
    var site: String,
    var url: String
)
