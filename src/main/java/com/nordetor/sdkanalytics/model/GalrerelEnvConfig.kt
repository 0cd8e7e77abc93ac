/*
 * Groups one environment's acoundId, page technology numbers and endpoint string, as used by
 * GalrerelConfig.
 */
package com.nordetor.sdkanalytics.model

data class GalrerelEnvConfig(val acoundId: String, val pageTechnology: PageTechnology, val endpoint: String)
