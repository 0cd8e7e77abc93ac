/*
 * Value type of three strings; equals, hashCode and copy use all three.
 */
package com.evsanor.dravino.android

data class RichMediaVideoData(
    val issueDate: String,
    val issueSlug: String,
    val pageNumber: String
)
