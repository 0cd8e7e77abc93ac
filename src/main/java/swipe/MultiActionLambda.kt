/*
 * Implements a one-argument function whose five stored values mean different things per variant,
 * cast on every call. Variant 0 fills a lazy list from a list plus four click and dismiss
 * handlers, and variant 1 delivers a finished RPC result to its callback. Every other variant
 * starts tracking a multimedia item on the analytics manager passed in.
 */
package swipe

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.analytics.MediaMetadata
import app.analytics.MediaType2
import app.callbacks2.ItemLookup
import app.handlers.ResultDelivery
import app.dispatch5.SwitchLambda
import app.requests.RpcRequest
import app.rpc.RpcCallback
import app.rpc.RpcHolder
import app.rpc.RpcResponse
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive

// Shared body of several one-argument lambdas, chosen by variant
class MultiActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val variant: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val lazyListScope = arg as LazyListScope
                val keyFactory = MultiActionFunction(0)
                // Slot roles here: first is the list, second the clear action, third the click
                // handler, fourth the long-click handler and fifth the dismiss handler.
                val list = first as List<*>
                val size = list.size
                // Item keys come from MultiActionFunction variant 0, which combines each item's
                // hashCode with its index.
                val key = SwitchLambda(3, keyFactory, list)
                val contentType = ItemLookup(list, 6)
                val onItemLongClick = fourth as (Any?) -> Unit
                val onItemDismiss = fifth as (Any?) -> Unit
                val onClear = second as () -> Unit
                val onItemClick = third as (Any?) -> Unit
                val itemContent = ListItemContent(list, list, onClear, onItemClick, onItemLongClick, onItemDismiss)
                lazyListScope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(-1091073711, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
            1 -> {
                // first is the response, second the holder, third the finished Deferred, fourth
                // the callback and fifth the request.
                val callId = (first as RpcResponse).callId
                val holder = second as RpcHolder
                if (callId != null) {
                    // The call is unregistered before the scope check, so it is removed even when
                    // the result is then dropped.
                    holder.endpoint.removeCall(callId)
                }
                val deferred = third as Deferred<Result<Any?>>
                // The Deferred must already be complete, since getCompletionExceptionOrNull throws
                // IllegalStateException otherwise; a cancelled Deferred yields its
                // CancellationException here.
                val exception = deferred.getCompletionExceptionOrNull()
                val result: Result<Any?> = if (exception != null) Result.failure(exception) else deferred.getCompleted()
                if (!holder.endpoint.scope.isActive) {
                    // With the endpoint scope no longer active, the callback is never invoked and
                    // nothing is stored in resultSlot.
                    return Unit
                }
                // Stored before the callback runs, so resultSlot.pending already holds this
                // delivery while the callback executes.
                holder.endpoint.resultSlot.pending = ResultDelivery(holder, fifth as RpcRequest, result, 6)
                val callback = fourth as RpcCallback
                if (result.isFailure) {
                    // exceptionOrNull is non-null whenever isFailure is true.
                    callback.fail(result.exceptionOrNull()!!)
                } else {
                    callback.complete(result.getOrNull())
                }
                return Unit
            }
            else -> {
                // arg is the manager; the five slots are three Strings, then the media type and
                // the metadata, in that order.
                val manager = arg as AnalyticsManager
                manager.initializeMultimediaItem(
                    first as String,
                    second as String,
                    third as String,
                    fourth as MediaType2,
                    fifth as MediaMetadata
                )
                return Unit
            }
        }
    }
}
