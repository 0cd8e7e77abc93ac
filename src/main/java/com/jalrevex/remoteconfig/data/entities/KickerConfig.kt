/*
 * Holds nullable logo, color and background strings, plus separate dark logo and color.
 */
package com.jalrevex.remoteconfig.data.entities

data class KickerConfig(
    val logo: String?,
    val color: String?,
    val background: String?,
    val logoDark: String?,
    val colorDark: String?,
)
