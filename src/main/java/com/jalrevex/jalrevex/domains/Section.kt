/*
 * Section entry read from JSON by Gson; all fields are nullable, so absent keys stay null, and
 * @Keep keeps the class through shrinking.
 */
package com.jalrevex.jalrevex.domains

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Section(

        @SerializedName("icon")
        val icon: String?,

        @SerializedName("link")
        val link: String?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("section")
        val section: String?
)
