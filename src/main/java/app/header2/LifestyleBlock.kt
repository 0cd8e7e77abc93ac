/*
 * Feed item pairing one or two news card entities, with flags for group start and for an attached
 * carousel.
 */
package app.header2

import news.view.entity.EpNewsCardViewEntity

data class LifestyleBlock(
    val first: EpNewsCardViewEntity,
    val second: EpNewsCardViewEntity?,
    val firstOfGroup: Boolean,
    val hasCarousel: Boolean
) : BlockItem()
