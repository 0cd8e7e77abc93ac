/*
 * Audio clip content item; both uris, podcast name, news url and contract id are nullable, while
 * title, caption, duration, media id and account are required.
 */
package app.content

data class Audio(
    val audioUri: String?,
    val imageUri: String?,
    val title: String,
    val caption: String,
    val duration: Long,
    val mediaId: String,
    val account: String,
    val podcastName: String?,
    val urlNews: String?,
    val contractId: String?,
) : ContentItem()
