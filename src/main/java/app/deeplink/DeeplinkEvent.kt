/*
 * Deep link URL with a time-based id that lets handlers skip repeats.
 */
package app.deeplink

data class DeeplinkEvent(
    val url: String?,
    val id:  Long = System.currentTimeMillis(),
    val cleanLaunch: Boolean,
) {
    constructor(url: String?) : this(url = url, cleanLaunch = true)
}
