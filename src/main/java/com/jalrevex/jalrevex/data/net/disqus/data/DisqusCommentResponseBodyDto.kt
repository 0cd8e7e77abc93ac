/*
 * Describes one comment as Gson reads it from JSON, with each property bound to its JSON key by
 * SerializedName. Every property is nullable, so missing keys become null instead of failing.
 * Timestamps stay as raw strings.
 */
package com.jalrevex.jalrevex.data.net.disqus.data

import com.google.gson.annotations.SerializedName

/**
 * Only rawMessage's JSON key ("raw_message") differs from its property name. parent is typed Any?,
 * so Gson picks its runtime type from the JSON: a number becomes a Double, text a String, and an
 * object a map. Callers must check that type before using it.
 */
data class DisqusCommentResponseBodyDto(
    @SerializedName("editableUntil") val editableUntil: String?,
    @SerializedName("dislikes") val dislikes: Int?,
    @SerializedName("thread") val thread: String?,
    @SerializedName("numReports") val numReports: Int?,
    @SerializedName("likes") val likes: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("userScore") val userScore: Int?,
    @SerializedName("isSpam") val isSpam: Boolean?,
    @SerializedName("isDeletedByAuthor") val isDeletedByAuthor: Boolean?,
    @SerializedName("isHighlighted") val isHighlighted: Boolean?,
    @SerializedName("parent") val parent: Any?,
    @SerializedName("isApproved") val isApproved: Boolean?,
    @SerializedName("isNewUserNeedsApproval") val isNewUserNeedsApproval: Boolean?,
    @SerializedName("isDeleted") val isDeleted: Boolean?,
    @SerializedName("isFlagged") val isFlagged: Boolean?,
    @SerializedName("raw_message") val rawMessage: String?,
    @SerializedName("isAtFlagLimit") val isAtFlagLimit: Boolean?,
    @SerializedName("canVote") val canVote: Boolean?,
    @SerializedName("forum") val forum: String?,
    @SerializedName("points") val points: Int?,
    @SerializedName("isEdited") val isEdited: Boolean?,
    @SerializedName("sb") val sb: Boolean?
)
