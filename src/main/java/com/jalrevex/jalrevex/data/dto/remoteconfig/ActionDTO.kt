/*
 * Holds one remote-config action parsed by Gson. Its url field is filled from either a "url" key
 * or a "deeplink" key.
 */
package com.jalrevex.jalrevex.data.dto.remoteconfig

import com.google.gson.annotations.SerializedName

data class ActionDTO(

	@SerializedName("action")
	val action: String? = "",

	@SerializedName("text")
	val text: String? = "",

    @SerializedName(value = "url", alternate = ["deeplink"])
	val url: String? = "",

    @SerializedName("tag")
    val tag: String? = ""
)
