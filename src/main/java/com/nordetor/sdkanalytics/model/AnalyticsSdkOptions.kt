/*
 * Per-provider switches for Comscore and GfK, both on by default.
 */
package com.nordetor.sdkanalytics.model

data class AnalyticsSdkOptions(
    val isComscoreEnabled: Boolean = true,
    val isGfkEnabled: Boolean = true,
)
