package com.evsanor.dravino.android.core.configuration.model

/**
 * Keys and values may both be null; the default is an empty map.
 */
data class AppConfig(
    val config: Map<String?, String?> = mapOf()
)
