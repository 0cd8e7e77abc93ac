/*
 * Comscore settings for one environment, holding only its publisher id.
 */
package com.nordetor.sdkanalytics.model

data class ComscoreEnvConfig(
    val publisherId: String,
)
