package data

import domain.ModeOfflineRepository
import image.request.LanguageProvider

/**
 * The offline mode repository over the app's preference store; velritra.OfflineModeCheck keeps the
 * time of the last offline update ("last_update") in [preferencesStore]'s SharedPreferences, and the
 * offline download (TaggedHandler 2) loads through [api] the urls it queues in [pendingUrls].
 */
class ModeOfflineRepositoryImpl(
    @JvmField val preferencesStore: LanguageProvider,
    /** The front pages and articles the offline download fetches (velritra.FrontPageLoader). */
    @JvmField val api: OfflineContentApi,
) : ModeOfflineRepository {
    /** The article urls the offline download has queued, in the order found. */
    @JvmField
    val pendingUrls: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
}
