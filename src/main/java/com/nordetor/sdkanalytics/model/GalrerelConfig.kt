/*
 * Holds an enabled flag plus separate settings for each of the dev, pre and pro environments.
 */
package com.nordetor.sdkanalytics.model

data class GalrerelConfig(val isEnabled: Boolean, val dev: GalrerelEnvConfig, val pre: GalrerelEnvConfig, val pro: GalrerelEnvConfig)
