/*
 * Groups Region entries under one title, as held by PublicationsSearchResult.regions.
 */
package com.evsanor.dravino.android.publications.model

data class RegionsInfo(
    val title: String,
    val regions: List<Region>,
)
