/*
 * A Comscore switch plus one publisher config each for dev, pre and pro.
 */
package com.nordetor.sdkanalytics.model

data class ComscoreConfig(
    val isEnabled: Boolean,
    val dev: ComscoreEnvConfig,
    val pre: ComscoreEnvConfig,
    val pro: ComscoreEnvConfig,
)
