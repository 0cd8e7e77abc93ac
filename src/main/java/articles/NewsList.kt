package articles

import news.view.entity.EpNewsCardViewEntity

/**
 * A titled list of news cards (AppUiUtils.newsList): the list's [title] (none draws no heading),
 * the [section] its heading opens, and its [items].
 */
data class NewsList(
    val title: String?,
    val section: String?,
    val items: List<EpNewsCardViewEntity>
)
