package app.core.compose

import androidx.compose.runtime.Composer
import app.content.model2.TabViewEntity
import com.jalrevex.jalrevex.R

/**
 * The feed's editions bar (EditionsScreenContent kind 2): the header and the tab bar of
 * EditionsSectionContent.
 */
object EditionsBar {

    /**
     * The bar's icon for each tab section; a section without an entry shows ic_edition.
     * GUESS: which drawable each section had (the front page, topics and my-zone icons in res).
     */
    @JvmField
    val sectionIcons: Map<String, Int> = mapOf(
        "portada" to R.drawable.ic_homefeed,
        "topics" to R.drawable.ic_topic_filled,
        "myzone" to R.drawable.ic_user,
    )

    /**
     * Compiled-form entry: [visible] shows the header (a tap on it runs [onHeaderClick]); the tab
     * bar shows on an edition route ([isEditionRoute]) when there are [editions]; on the videos
     * page ([isVideos]) the bar takes the theme's highlight background, elsewhere
     * [backgroundColor] (a packed Color). [showReelsBadge] puts the dot on the reels tab.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun editionsBar(
        editions: List<*>,
        visible: Boolean,
        isEditionRoute: Boolean,
        isVideos: Boolean,
        selectedEdition: TabViewEntity?,
        showReelsBadge: Boolean,
        onEditionClick: Function1<*, *>,
        onHeaderClick: Function0<*>,
        backgroundColor: Long,
        composer: Composer,
        changed: Int
    ) {
        EditionsSectionContent(
            !visible,
            onHeaderClick as () -> Unit,
            backgroundColor,
            isVideos,
            isEditionRoute,
            editions as List<TabViewEntity>,
            selectedEdition,
            onEditionClick as (TabViewEntity) -> Unit,
            showReelsBadge
        ).invoke(composer, changed)
    }
}
