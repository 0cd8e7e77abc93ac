package com.nordetor.sdkanalytics.model

/**
 * Groups the configuration for the Adobe, Galrerel, GfK and Comscore providers.
 */
data class AnalyticsConfigEntity(
    val adobe: AdobeConfig,
    val galrerel: GalrerelConfig,
    val gfk: GfkConfig,
    val comscore: ComscoreConfig,
)
