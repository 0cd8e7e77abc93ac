package com.evsanor.dravino.android.settings.repository

/**
 * Debug settings: debug and e-ink mode, the debug server list and switching between servers, activation reset.
 */
interface DebugRepository {
    suspend fun enableDebugMode(enable: Boolean)
    fun enabledEinkMode(enable: Boolean)
    fun getAvailableServicesList(): List<String>
    fun getCurrentService(): String
    fun getCurrentServicePosition(): Int
    suspend fun resetActivation()
    suspend fun updateCurrentService(serviceName: String)
}
