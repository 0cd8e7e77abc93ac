/*
 * Holds an on/off flag and one GfkEnvConfig each for dev, pre and pro.
 */
package com.nordetor.sdkanalytics.model

data class GfkConfig(
    val isEnabled: Boolean,
    val dev: GfkEnvConfig,
    val pre : GfkEnvConfig,
    val pro: GfkEnvConfig
)
