/*
 * Text-to-speech flag with an account name and audio reference that can be reassigned.
 */
package app.business

data class TtsInfoBusiness(
    val textToSpeech: Boolean,
    var accountName: String? = null,
    var audioRef: String? = null
)
