/*
 * One recipe step in which every field, including photo and video, is nullable.
 */
package article.model

data class Step(
    val title: String?,
    val description: String?,
    val tooltip: String?,
    val photo: ImageItem?,
    val video: VideoItem?,
)
