/*
 * Content item holding before and after image urls plus aspect ratio, caption and signature.
 */
package app.content

data class BeforeAfter(
    val beforeUrl: String,
    val afterUrl: String,
    val aspectRatio: Float,
    val caption: String,
    val signature: String
) : ContentItem()
