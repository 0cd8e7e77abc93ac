/*
 * Holds the Entity block of a proser response: the echoed input params, the _Result status list
 * and the typed _Output payload.
 */
package com.nordetor.prisauseraccountsdk.common.data.dto

import com.google.gson.annotations.SerializedName

data class ProserEntityDto<T>(

    @SerializedName("_InputParams")
    var inputParams: Map<String, String>,

    @SerializedName("_Result")
    var result: List<Any>,

    @SerializedName("_Output")
    var output: T,
)
