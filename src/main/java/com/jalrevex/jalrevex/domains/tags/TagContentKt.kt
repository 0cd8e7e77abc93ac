/*
 * Extension helpers for TagContent: id joining, type checks, normalized names, and transform,
 * which rewrites the notification key and derives tagId from it.
 */
@file:JvmName("TagContentKt")

package com.jalrevex.jalrevex.domains.tags

fun List<TagContent>.getIds(separator : String = ";") = joinToString (separator = separator) {it.tagId }

fun TagContent.Type.isAuthor() = this == TagContent.Type.AUTHOR
fun TagContent.Type.isTag() = this == TagContent.Type.TAG
fun TagContent.Type.normalizeName() = when (this){
    TagContent.Type.AUTHOR -> "autor"
    TagContent.Type.TAG -> "tag"
    else -> ""
}

fun TagContent.transform() : TagContent{
    // Example: "a-b|noticias|" becomes "a_b|tag|", then, since the key ended in "|", "a_b|tag_a".
    var notification = notificationId.replace("-", "_").replace("|noticias|", "|tag|").let {
        if(notificationId.endsWith("|")) it.removeSuffix("|")+"_a" else it
    }
    // collapse repeated "_a" suffixes into one
    while (notification.endsWith("_a_a")) {
        notification = notification.removeSuffix("_a")
    }
    // The last "|" segment becomes tagId, "tag_a" in that example; the other fields are copied
    // over.
    return TagContent(tagName, notification.split("|").last(),
        type, url, image, role, notification, notificationsActive, sectionContentDetailList)
}
