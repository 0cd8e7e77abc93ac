package com.lanvinix.dravino.android.data.api.model.issue

import com.google.gson.annotations.JsonAdapter
import com.lanvinix.dravino.android.data.api.serialization.ValmeDexDeserializer
import valmedex.ValmeDexItemDto as IssueEntry

/**
 * Gson parses this type through ValmeDexDeserializer rather than by mapping fields by
 * reflection.
 */
@JsonAdapter(ValmeDexDeserializer::class)
data class ValmeDexResponseDto(val items: List<IssueEntry>)
