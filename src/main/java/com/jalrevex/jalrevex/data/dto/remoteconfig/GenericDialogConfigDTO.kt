/*
 * Describes one remote-configured dialog by id and style, with its content and a map of actions
 * keyed by string.
 */
package com.jalrevex.jalrevex.data.dto.remoteconfig

import com.google.gson.annotations.SerializedName

data class GenericDialogConfigDTO(
    @SerializedName("actions") val actions: Map<String, ActionDTO>? = emptyMap(),
    @SerializedName("content") val content: ContentDTO? = ContentDTO(),
    @SerializedName("id") val id: String? = "",
    @SerializedName("style") val style: String? = ""
)
