package support

/**
 * Work put off until what it needs (such as the audio manager) is ready; [load] runs it.
 */
fun interface DeferredLoader {
    fun load()
}
