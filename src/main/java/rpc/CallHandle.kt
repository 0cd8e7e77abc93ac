package rpc

/**
 * Forwards cancel and close to [callHandler] as calls 0 and 1.
 */
class CallHandle(
    private val callHandler: ExpressPreviewState,
) : ItemRenderer {
    override fun cancel() {
        // A dispatch result other than Unit throws ClassCastException.
        callHandler.dispatch(this, 0) as Unit
    }

    override fun close() {
        callHandler.dispatch(this, 1) as Unit
    }
}
