/*
 * Lead element whose mutable, non-null fields must all be supplied.
 */
package com.jalrevex.jalrevex.data.dto.section

data class LeadDTO(
    var elementType: String,
    var content: String,
    var align: String,
    var tag: String
)
