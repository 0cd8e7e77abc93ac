package com.jalrevex.jalrevex.data.internal.contents

/**
 * The Eskup update check (EskupApi.getLastEskupComments): the last update time of each thread, in
 * seconds, by thread id.
 */
data class EskupUpdateDTO(
    val ultimaActualizacion: Map<String, Long>
)
