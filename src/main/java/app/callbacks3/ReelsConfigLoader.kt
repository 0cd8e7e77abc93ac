package app.callbacks3

import app.business.AreaBusiness
import app.business.ContentBusiness
import app.business.FrontPageBusiness
import app.config.ConfigHolder
import app.dispatch2.DispatchTask2
import app.mappers.request
import app.mappers.toModel
import frontpage.FrontPageRepository
import app.newsfeed.ContentRenderer
import app.remoteconfig2.RemoteConfigManager
import data.business.ReelsBusiness
import image.request.LanguageProvider
import app.text.StringUtils2
import result.ErrorResult as FailureResult
import result.Result2
import result.SuccessResult

class ReelsConfigLoader(
    private val frontPageRepository: FrontPageRepository,
    private val reelsRepo: ConfigHolder,
    private val remote: RemoteConfigManager,
    val settings: LanguageProvider
) {
    private var pendingConfig: ReelsBusiness? = null

    /** The reels config of the last successful load (null before one); FeedViewModel keys "reelsList" by it. */
    val latestReels: ReelsBusiness?
        get() = pendingConfig

    /** The remote config the reels ads positions are read from (ContentRenderer kind 4). */
    val remoteConfig: RemoteConfigManager
        get() = remote

    /** The config kept for an empty id; ContentRenderer kind 4 stores the one it built with ads. */
    var cachedConfig: ReelsBusiness?
        get() = pendingConfig
        set(value) { pendingConfig = value }

    suspend fun findReelsUrl(): String? {
        val config = remote.getFrontPageConfig()
        // Picks the front-page entry for the current language. With no match, the url is null and
        // loadReels returns SuccessResult(null).
        val language = config.find { it.lang == settings.getLanguage() }
        return language?.tabs?.find { it.section == "reels" }?.url
    }

    suspend fun loadReels(id: String): Result2 {
        // An empty id returns the config stored by the last successful load. If nothing is stored
        // yet, it falls through to a fresh fetch.
        if (id.isEmpty() && pendingConfig != null) {
            return SuccessResult(pendingConfig!!) // ✅ Retorna la config cacheada
        }

        findReelsUrl()?.let { path ->
            val formattedPath = StringUtils2.replaceOr(path, "/app", path)
            val result = when (val page = frontPageRepository.loadPage(formattedPath, forceRefresh = true)) {
                is FailureResult -> FailureResult(page.error)
                is SuccessResult -> (page.data as FrontPageBusiness?)
                    ?.areas
                    ?.let { areas ->
                        areas
                            .filterIsInstance<AreaBusiness>().flatMap { it.groups }
                            .flatMap { it.contents }.filterIsInstance<ContentBusiness>()
                            .firstNotNullOfOrNull { content ->
                                content.url?.takeIf {
                                    // Only the first content url starting with "idrefs" is used.
                                    // The id goes first in its list, so "idrefs=a,b" with id "x"
                                    // becomes "idrefs=x,a,b&size=30".
                                    it.startsWith("idrefs")
                                }?.let { url ->
                                    url.replace("idrefs=", "idrefs=$id,") + "&size=30"
                                }
                            }
                    }?.let { urlWithId ->
                        reelsRepo.config.request<ReelsBusiness>(
                            DispatchTask2.ByTarget(target = urlWithId)
                        ) {
                            it.toModel()
                        }.onSuccess { newConfig -> // ✅ Captura el nuevo ReelsConfig
                            // The config is stored only on success, so a failed request keeps the
                            // previous cached config.
                            pendingConfig = newConfig // ✅ Almacena el valor en la instancia
                        }
                            // ContentRenderer kind 4: the config with the remote reels ads positions (context url =
                            // path); for an empty id it replaces the stored one.
                            .map(ContentRenderer(this, path, id, 4))
                    }
            }
            // A null result, meaning no areas or no idrefs url, ends in SuccessResult(null).
            if (result != null) {
                return result
            }
        }
        return SuccessResult(null)
    }
}

/** The value of a successful page load (the page, or null). */
private val SuccessResult.data: Any?
    get() = value
