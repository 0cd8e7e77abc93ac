/*
 * Holds one section as a serializable record; subSections nests further Section values, so
 * sections form a tree.
 */
package com.jalrevex.jalrevex.domains.section

import java.io.Serializable

/**
 * Only the last four properties are mutable, and they default to false or empty so callers may
 * omit them.
 */
data class Section(
    val id: Int,
    val title: String,
    val icon: String?,
    val adsId: String,
    val section: String,
    val subSections: List<Section>,
    val showUpdated: Boolean,
    val centered: Boolean,
    val pathUrl: String?,
    val tag: String,
    val contextUrl: String,
    val type: SectionType,
    val isMainSection: Boolean,
    val commentsUrl: String,
    var selected: Boolean = false,
    var isSubSection: Boolean = false,
    var link: String = "",
    var remoteIcon: String = ""
) : Serializable
