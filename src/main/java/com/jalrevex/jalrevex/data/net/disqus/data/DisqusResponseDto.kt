/*
 * Wraps the response envelope: a numeric code and the nested body object.
 */
package com.jalrevex.jalrevex.data.net.disqus.data

import com.google.gson.annotations.SerializedName

data class DisqusResponseDto(
	@field:SerializedName("code") val code: Int?,
	@field:SerializedName("response") val response: DisqusResponseBodyDto?
)
