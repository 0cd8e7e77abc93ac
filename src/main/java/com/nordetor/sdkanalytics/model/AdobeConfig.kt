/*
 * Holds the single on-off switch for the Adobe provider.
 */
package com.nordetor.sdkanalytics.model

data class AdobeConfig(val isEnabled: Boolean)
