package domain

/**
 * The offline mode repository (AppModule's offlineRepositoryProvider, kind 29). Its implementation is
 * [data.ModeOfflineRepositoryImpl]; the offline mode check reaches the preference store through it.
 */
interface ModeOfflineRepository
