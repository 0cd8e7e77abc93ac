/*
 * All seven fields are nullable, including video, unlike the matching StepsRow fields.
 */
package com.jalrevex.jalrevex.domains.news

data class Step(
    val title: String?,
    val description: String?,
    val tooltip: String?,
    val photoUrl: String?,
    val photoFooter: String?,
    val photoAuthor: String?,
    val video: BodyElement.Video?
)
