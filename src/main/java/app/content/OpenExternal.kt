/*
 * Content block carrying only a url to open externally.
 */
package app.content

data class OpenExternal(
    val url: String
) : ContentBlock()
