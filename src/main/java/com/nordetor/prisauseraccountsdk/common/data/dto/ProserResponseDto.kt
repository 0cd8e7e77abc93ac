/*
 * Top-level proser response; Gson fills proserOutput from the Output key.
 */
package com.nordetor.prisauseraccountsdk.common.data.dto

import com.google.gson.annotations.SerializedName

data class ProserResponseDto<T>(
    @SerializedName("Output")
    var proserOutput: ProserOutputDto<T>,
)
