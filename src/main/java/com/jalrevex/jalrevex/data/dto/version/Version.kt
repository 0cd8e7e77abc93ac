/*
 * Holds the content of a version notice page: code, colour scheme, optional image and title, one
 * action button and an ordered list of styled text blocks. Every field is mutable with a default,
 * so a parser can fill only what it finds.
 */
package com.jalrevex.jalrevex.data.dto.version

import com.google.gson.annotations.SerializedName

data class Version(
    var code: Int = -1,
    @SerializedName("page_scheme") var pageScheme: Scheme = Scheme.CORPORATE,
    var image: String? = null,
    @SerializedName("show_line") var showLine: Boolean = false,
    @SerializedName("show_skip_button") var showSkipButton: Boolean = false,
    @SerializedName("custom_title") var title: String? = null,
    var button: VersionButton = VersionButton(),
    var body: List<VersionBodyElement> = emptyList()
) {
    enum class Scheme {
        CORPORATE, SUBSCRIPTION
    }

    data class VersionBodyElement(
        var type: Type = Type.PARAGRAPH,
        var text: String = ""
    ) {
        enum class Type {
            CENTERED, PARAGRAPH, BULLET
        }
    }

    data class VersionButton(
        var type: Type = Type.CLOSE,
        var url: String? = "",
        var text: String = ""
    ) {
        enum class Type {
            STORE, URL, CLOSE
        }
    }
}
