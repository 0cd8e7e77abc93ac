/*
 * Wraps the entity under the Entity JSON key together with the portal and operation names that the
 * response reports.
 */
package com.nordetor.prisauseraccountsdk.common.data.dto

import com.google.gson.annotations.SerializedName

data class ProserOutputDto<T>(

    var portal: String,
    var operation: String,
    @SerializedName("Entity")
    var proserEntity: ProserEntityDto<T>,
)
