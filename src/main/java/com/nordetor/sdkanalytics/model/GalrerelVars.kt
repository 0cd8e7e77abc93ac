/*
 * Bundles five optional string-to-string maps; each may be null rather than empty, so readers must
 * check before use.
 */
package com.nordetor.sdkanalytics.model

data class GalrerelVars(
    val generic: Map<String, String>?,
    val userVars: Map<String, String>?,
    val pageVars: Map<String, String>?,
    val sessionsVars: Map<String, String>?,
    val conversion: Map<String, String>?
)
