/*
 * Wraps an Audio so it can stand wherever a PrimaryMedia is expected.
 */
package article.model

data class PrimaryAudio(
    val audio: Audio
) : PrimaryMedia()
