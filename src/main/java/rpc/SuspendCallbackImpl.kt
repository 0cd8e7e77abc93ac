/*
 * Resumes the coroutine waiting on a suspending call once a result or failure arrives. The
 * continuation must be set before onResult or onFailure runs, or finish throws.
 */
package rpc

import app.callbacks4.CollectionUtils2
import async.CancellableContinuation
import zipline.manifest.CloseableCallback
import zipline.manifest.ServiceManifest

/**
 * Completes [continuation] with the outcome of a suspending call and unregisters the call.
 */
class SuspendCallbackImpl(
    private val callHandler: ExpressPreviewState,
) : TextStyle2, SubscriptionViewModel, CloseableCallback {
    lateinit var internalCall: FeedState
    lateinit var externalCall: ServiceManifest
    lateinit var continuation: CancellableContinuation<Any?>
    private var callId: String? = null
    /**
     * Set before resuming; cancelIfIncomplete reads it to avoid cancelling a call that already
     * finished.
     */
    var completed: Boolean = false

    override fun setCallId(callId: String) {
        this.callId = callId

    }

    override fun onFailure(throwable: Throwable) {
        finish(Result.failure(throwable))
    }

    override fun onResult(value: Any?) {
        finish(Result.success(value))
    }

    override fun close() {

    }

    /**
     * Unregisters the call and drops the continuation from pending before resuming it, so this
     * bookkeeping is done before the caller continues.
     */
    private fun finish(result: Result<Any?>) {
        CollectionUtils2.copyOf(callHandler.bundles.state.manifest!!.serviceNames)

        completed = true
        // A callback that never got setCallId skips registry removal but is still removed from
        // pending.
        if (callId != null){
            callHandler.bundles.removeCall(callId!!)
        }
        callHandler.bundles.pending -= continuation
        continuation.resumeWith(result)
    }

    override fun toString() = "SuspendCallback/$internalCall"
}
