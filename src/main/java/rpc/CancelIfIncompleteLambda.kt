package rpc

/**
 * Cancels [handle] when [callback] has not completed yet.
 */
suspend fun cancelIfIncomplete(
    callback: SuspendCallbackImpl,
    handle: ItemRenderer
) {
    // A completed call already has its result, so it is not cancelled.
    if (!callback.completed) {
        handle.cancel()
    }
}
