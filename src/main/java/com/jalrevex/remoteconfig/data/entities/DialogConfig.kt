/*
 * Holds optional dialog texts; every field is nullable and has no serialized-name mapping.
 */
package com.jalrevex.remoteconfig.data.entities

data class DialogConfig(
    val title: String?,
    val subtitle: String?,
    val login: String?,
    val signup: String?,
    val link: String?,
    val cta: String?,
)
