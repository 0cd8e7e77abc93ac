/*
 * Carries one message as Gson reads it from JSON: the cont_adicional and valoracion keys in
 * snake_case are bound to their fields through SerializedName, while every other key must match
 * its property name exactly.
 */
package com.jalrevex.jalrevex.data.internal.contents

import com.google.gson.annotations.SerializedName

data class MessageDTO(
    val borrado: Int,
    val tsMensaje: Long,
    val idMsg: String,
    val contenido: String,
    val usuarioOrigen: String,
    @SerializedName("cont_adicional")
    val contAdicional: String,
    @SerializedName("cont_adicional_tipo")
    val contAdicionalTipo: String,
    @SerializedName("cont_adicional_large")
    val contAdicionalLarge: String,
    @SerializedName("cont_adicional_dimx")
    val contAdicionalDimx: Int,
    @SerializedName("cont_adicional_dimy")
    val contAdicionalDimy: Int,
    val opinador: Int,
    val autorMsgRespuesta: String,
    val hilo: String,
    val idMsgRespuesta: String,
    @SerializedName("valoracion_positive")
    val positiveRating: Int = 0,
    @SerializedName("valoracion_negative")
    val negativeRating: Int = 0,
    val moderacion: String,
) {
    /**
     * Treats tsMensaje as seconds and returns milliseconds; for example, 1500 gives 1500000.
     */
    fun getTs() = tsMensaje * 1000
}
