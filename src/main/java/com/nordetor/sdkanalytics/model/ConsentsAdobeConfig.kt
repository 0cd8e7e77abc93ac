/*
 * Holds per-environment settings plus an on/off flag, with purpose and vendor lists that default
 * to empty.
 */
package com.nordetor.sdkanalytics.model

data class ConsentsAdobeConfig(
    val isEnabled: Boolean,
    val dev: ConsentsAdobeEnvConfig,
    val pre : ConsentsAdobeEnvConfig,
    val pro: ConsentsAdobeEnvConfig,
    val purposes: List<String> = emptyList(),
    val vendors: List<String> = emptyList(),
)
