package app.connection

/**
 * Hands out the value it stands for.
 */
interface ValueSource {

    fun zza(): Any?
}
