/*
 * Three non-null strings with no defaults, so each constructor call must supply all of them.
 */
package com.jalrevex.jalrevex.data.dto.edition

data class PdfInfoDTO (
    val id : String,
    val name : String,
    val icon : String
)
