/*
 * Content block naming a thread, plus two flags, isLong and reversed.
 */
package app.content

data class Live(
    val thread: String,
    val isLong: Boolean,
    val reversed: Boolean
) : ContentBlock()
