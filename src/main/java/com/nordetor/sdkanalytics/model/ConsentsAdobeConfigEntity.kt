/*
 * Wraps a single ConsentsAdobeConfig under the property consentsAdobe.
 */
package com.nordetor.sdkanalytics.model

data class ConsentsAdobeConfigEntity(
    val consentsAdobe: ConsentsAdobeConfig
)
