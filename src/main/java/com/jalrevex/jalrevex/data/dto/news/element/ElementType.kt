/*
 * Turns the string type tag of a content element into a constant through Gson's @SerializedName,
 * so a JSON value such as "recipeExtension" becomes RECIPE_EXTENSION.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import com.google.gson.annotations.SerializedName

enum class ElementType {
    @SerializedName("elementPhoto")
    ELEMENT_PHOTO,

    @SerializedName("elementVideo")
    ELEMENT_VIDEO,

    @SerializedName("elementParagraph")
    ELEMENT_PARAGRAPH,

    @SerializedName("socialExtension")
    SOCIAL_EXTENSION,

    @SerializedName("backingsExtension")
    BACKINGS_EXTENSION,

    @SerializedName("photoExtension")
    PHOTO_EXTENSION,

    @SerializedName("insetExtension")
    INSET_EXTENSION,

    @SerializedName("htmlExtension")
    HTML_EXTENSION,

    @SerializedName("eskupExtension")
    ESKUP_EXTENSION,

    @SerializedName("liveExtension")
    LIVE_EXTENSION,

    @SerializedName("videoExtension")
    VIDEO_EXTENSION,

    @SerializedName("photoTextsExtension")
    PHOTO_TEXTS_EXTENSION,

    @SerializedName("elementGallery")
    ELEMENT_GALLERY,

    /**
     * The wire name "listExtension" maps to this constant even though the constant carries an
     * ELEMENT_ prefix.
     */
    @SerializedName("listExtension")
    ELEMENT_LIST_EXTENSION,

    /**
     * Both "elementAudio" and "audioExtension" decode to this constant, but serializing writes
     * only "elementAudio".
     */
    @SerializedName(value="elementAudio", alternate = ["audioExtension"])
    ELEMENT_AUDIO,

    @SerializedName("tableExtension")
    TABLE_EXTENSION,

    @SerializedName("recipeExtension")
    RECIPE_EXTENSION
}
