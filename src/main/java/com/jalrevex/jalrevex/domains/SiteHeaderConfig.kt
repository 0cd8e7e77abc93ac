/*
 * Header configuration read from JSON, with a nullable list of Section entries; @Keep stops
 * shrinking from renaming the fields Gson maps.
 */
package com.jalrevex.jalrevex.domains

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SiteHeaderConfig(

        @SerializedName("name")
        val name: String?,

        @SerializedName("icon")
        val icon: String?,

        @SerializedName("link")
        val link: String?,
        @SerializedName("sections")
        val sections: List<Section>?
)
