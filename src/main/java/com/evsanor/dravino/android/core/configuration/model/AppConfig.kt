package com.evsanor.dravino.android.core.configuration.model

/**
 * The remote client configuration, key to value; the default is an empty map.
 */
data class AppConfig(
    val config: Map<String, String> = mapOf()
)
