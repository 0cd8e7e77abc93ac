/*
 * Holds one page of categories as the API returns it: an item list, which may be null, plus the
 * shared paging metadata.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.PagedResultMetadata

data class GameCategoryDtoPagedResult(
    @SerializedName("items")
    val items: List<GameCategoryDto> ?= null,
    @SerializedName("meta")
    val meta: PagedResultMetadata

)
