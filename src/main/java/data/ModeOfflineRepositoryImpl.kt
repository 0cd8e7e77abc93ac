package data

import domain.ModeOfflineRepository
import image.request.LanguageProvider

/**
 * The offline mode repository over the app's preference store; velritra.OfflineModeCheck keeps the
 * time of the last offline update ("last_update") in [preferencesStore]'s SharedPreferences.
 */
class ModeOfflineRepositoryImpl(@JvmField val preferencesStore: LanguageProvider) : ModeOfflineRepository
