/*
 * Models a followable tag, author, topic, date or section with its notification key and section
 * content.
 */
package com.jalrevex.jalrevex.domains.tags

import com.jalrevex.jalrevex.domains.section.SectionContentDetail
import java.io.Serializable

data class TagContent(
    val tagName: String,
    val tagId: String,
    val type: Type,
    val url: String,
    val image: String = "",
    val role: String = "",
    var notificationId: String,
    var notificationsActive: Boolean = false,
    val sectionContentDetailList: List<SectionContentDetail>
) : Serializable {

    enum class Type {
        AUTHOR, TAG, TOPIC, DATE, SECTION
    }

    fun isAuthor(): Boolean = type == Type.AUTHOR
    fun isTag(): Boolean= type == Type.TAG
    /**
     * Authors need only a non-empty url; other types also need isHuff.
     */
    fun shouldDisplayImage(isHuff : Boolean) = (isHuff || isAuthor()) && url.isNotEmpty()

    companion object{

        // Returns the text before the first "|"; a key without "|" comes back whole.
        fun getIdFromNotification(notificationId: String) = notificationId.substringBefore("|")

        // Any other name, including "", yields TAG.
        fun nameToType(normalizeName : String) : Type = if(normalizeName == "autor") Type.AUTHOR else Type.TAG
    }

}
