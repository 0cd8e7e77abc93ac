package app.detail

import article.model.Metadata
import article.model.TargetItem

// ArticleDetailViewModel's names for the article model's fields.

/** The article's url. */
internal val Metadata.url: String get() = uri

/** The article's id in the content system. */
internal val Metadata.id: String get() = externalId

/** What the page view reports in the genre slot. */
internal val Metadata.keywords: String get() = genre

/** The target the article is filed under first. */
internal val TargetItem.isMain: Boolean get() = primary

/** The target's section. */
internal val TargetItem.name: String get() = section

/** The target's subsection. */
internal val TargetItem.subName: String get() = subSection
