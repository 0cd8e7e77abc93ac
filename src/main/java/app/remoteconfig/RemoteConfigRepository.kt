/*
 * Reads the front-page edition config through RemoteConfigManager and resolves, for the language
 * that LanguageProvider reports, that edition's tabs and name. fetchEditions caches the first
 * config list, and getEditions and getTabs read through it. getLanguageName instead fetches afresh
 * on each call. Each language lookup first matches a top-level edition's lang and only then
 * searches the nested editions lists.
 */
package app.remoteconfig

import app.content.model2.RectAdsViewEntity
import app.content.model2.TabViewEntity
import app.remoteconfig2.RemoteConfigManager
import com.bumptech.glide.e_2
import com.jalrevex.remoteconfig.data.entities.ConfigEditions
import image.request.LanguageProvider

class RemoteConfigRepository(
    private val remoteConfigManager: RemoteConfigManager,
    val languageProvider: LanguageProvider
) {
    /**
     * Filled by the first fetchEditions call and never cleared in this class, so later config
     * changes are not seen by getTabs or getEditions.
     */
    private var cachedEditions: List<ConfigEditions>? = null
    private var cachedLanguage: String? = null

    /** The url of the front page opened first (the front page's HomeViewModel and FeedViewModel keep it here). */
    var selectedFrontPageUrl: String? = null

    /** The front page kept for reading offline: the selected one (null before one is loaded). */
    val offlineEdition: String?
        get() = selectedFrontPageUrl

    /** The selected edition ("selectedEdition"), as the screens' view models read it. */
    val editionRepository: SelectedEdition get() = SelectedEdition(languageProvider)

    /**
     * A new instance is built on every read of editionRepository, and all three methods return
     * languageProvider.currentLanguage() as it is at call time.
     */
    class SelectedEdition(private val languageProvider: LanguageProvider) {
        /** The selected edition's key ("esES" until one is chosen). */
        fun currentEdition(): String = languageProvider.currentLanguage()

        fun getSelectedEditionKey(): String = currentEdition()

        fun getSelectedEdition(): String = currentEdition()
    }

    /**
     * Goes through fetchEditions, so after the first call it maps the cached list.
     */
    internal suspend fun getEditions() = fetchEditions().map { with(e_2) { it.Q() } }

    suspend fun getLanguageName(): String {
        val currentLanguage = languageProvider.currentLanguage()
        // Fetches directly rather than through fetchEditions, so the cache is neither used nor
        // filled here.
        val allEditions = remoteConfigManager.getFrontPageConfig()

        // If no top-level edition has the current lang but a nested one does, that nested
        // edition's name is used; with no match at all, an empty string is returned.
        val edition = allEditions.find { it.lang == currentLanguage }
            ?: allEditions.firstNotNullOfOrNull { edition ->
                edition.editions?.find { it.lang == currentLanguage }
            }
        return edition?.name?.lowercase() ?: ""
    }

    suspend fun fetchEditions(): List<ConfigEditions> {
        cachedEditions?.let {
            return it
        }

        val editions = remoteConfigManager.getFrontPageConfig()
        cachedEditions = editions
        return editions
    }

    suspend fun getTabs(): List<TabViewEntity> {
        val editions = fetchEditions()
        val currentLanguage = languageProvider.currentLanguage()

        // Top-level match first, then the first match among every edition's nested editions; no
        // match, or a match whose tabs is null, gives an empty list.
        val tabs = editions
            .find { it.lang == currentLanguage }?.tabs
            ?: editions.flatMap { it.editions.orEmpty() }
                .find { it.lang == currentLanguage }?.tabs
            ?: return emptyList()

        // A null rectAds stays null, while a null elements list becomes an empty list.
        return tabs.map { tab ->
            TabViewEntity(
                id = tab.id,
                title = tab.title,
                url = tab.url,
                order = tab.order,
                show = tab.show,
                section = tab.section,
                context = tab.context,
                rectAds = tab.rectAds?.let {
                    RectAdsViewEntity(
                        it.firstRectAd,
                        it.intervalRectAd,
                        it.maxRectAd
                    )
                },
                elements = tab.elements?.map { e_2.J(it) } ?: emptyList()
            )
        }
    }
}
