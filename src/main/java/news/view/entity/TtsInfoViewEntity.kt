/*
 * Immutable TTS reference holding an account and a ref id, either of which may be null.
 */
package news.view.entity

data class TtsInfoViewEntity(
    val account: String?,
    val refId: String?
)
