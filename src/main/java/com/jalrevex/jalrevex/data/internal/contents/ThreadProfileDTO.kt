/*
 * Describes a discussion thread as read from JSON, with each property bound to a Spanish
 * snake_case key through SerializedName. Reply messages nest as MessageDTO values keyed by string,
 * next to a string-to-count map in answers.
 */
package com.jalrevex.jalrevex.data.internal.contents

import com.google.gson.annotations.SerializedName

/**
 * Only state and type are var, so they can be reassigned after parsing.
 */
data class ThreadProfileDTO(
    @SerializedName("numero_mensajes_opinadores")
    val opinioners: Int,
    @SerializedName("numero_mensajes")
    val numMessages: Int,
    @SerializedName("msgs_respuesta")
    val messagesAnswer: Map<String, MessageDTO>,
    @SerializedName("url_asociada")
    val asociatedUrl: String,
    @SerializedName("titulo_noticia")
    val newsTitle: String,
    @SerializedName("premoderacion")
    val premoderacion: String,
    @SerializedName("estado")
    var state: String,
    @SerializedName("tipo")
    var type: String,
    @SerializedName("caducidad")
    val caducity: String,
    @SerializedName("num_respuestas")
    val answers: Map<String, Int>
)
