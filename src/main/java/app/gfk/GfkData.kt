package app.gfk

/** The stream GfK measures: its media id, genre and extra parameters. */
data class GfkData(
    val mediaId: String,
    val genre: String?,
    val extraParams: Map<String, String>?,
)
