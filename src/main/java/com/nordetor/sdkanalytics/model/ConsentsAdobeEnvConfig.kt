/*
 * Holds one environment's collect URL; ConsentsAdobeConfig keeps one each for dev, pre and pro.
 */
package com.nordetor.sdkanalytics.model

data class ConsentsAdobeEnvConfig(
    val urlCollect: String,
)
