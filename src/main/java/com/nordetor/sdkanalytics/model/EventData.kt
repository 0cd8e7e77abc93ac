/*
 * Describes one tracked event with its names, string vars, a GalrerelVars value and optional xdm
 * fields.
 */
package com.nordetor.sdkanalytics.model

import com.google.gson.annotations.SerializedName

data class EventData(
    val eventName: String,
    val name: String,
    val xdmEventType: String? = null,
    val vars: Map<String, String>,
    val galrerelVars: GalrerelVars,
    @SerializedName("xdm_mapping")
    val xdmMapping: Map<String, Any>? = null,
)
