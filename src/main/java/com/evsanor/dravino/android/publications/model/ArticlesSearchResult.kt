/*
 * Holds one page of article search results: the blocks found, which may be null, their start
 * offset and the query.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

data class ArticlesSearchResult(
        val items: List<FlowBlock>?,
        val startOffset: Int,
        val query: String,
)
