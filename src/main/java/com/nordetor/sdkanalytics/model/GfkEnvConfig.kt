/*
 * Pairs a GfkConfigURL with a GfkMediaId for one environment.
 */
package com.nordetor.sdkanalytics.model

data class GfkEnvConfig(
    val configURL: GfkConfigURL,
    val mediaId: GfkMediaId
)
