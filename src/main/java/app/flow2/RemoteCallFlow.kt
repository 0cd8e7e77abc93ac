/*
 * Performs one remote request through the owner's repository and emits exactly one value to the
 * collector. On success the emitted value is what the repository's response handler returns. Any
 * IOException is first logged through the repository's tracker together with its message, then
 * turned into a MediaItemHolder whose Choice depends on the exception type. Exceptions that are
 * not IOExceptions propagate out of invoke and nothing is emitted.
 */
package app.flow2

import animation.ArgsSupplier
import app.option.Choice
import app.screens.UiHelpers
import app.ui2.ComputeHelpers
import com.nordetor.les.base.datanetwork.error.NetworkException
import com.nordetor.les.base.datanetwork.error.NoConnectionException
import flow.FlowCollector
import http.HttpCall
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import result.MediaItemHolder

class RemoteCallFlow(val owner: RemoteCallOwner, val url: String) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val self = owner.repository
        val safeCall: suspend () -> Any? = {
            try {
                // Building and executing the call both sit inside the try, so I/O failures from
                // either step reach the catch.
                val call = ArgsSupplier(7, self, url).invoke() as HttpCall
                val response = call.execute()
                self.handleResponse(response)
            } catch (e: IOException) {
                // Logging happens before mapping, so every caught failure is recorded whichever
                // Choice it becomes.
                val notifyMsg = NetworkException("manageGenericRequestException")
                val extra = ComputeHelpers.singletonMap("RESPONSE_MESSAGE", e.message)
                UiHelpers.logErrorWithMap(self.tracker, notifyMsg, extra)
                val message = e.message
                // Map the I/O failure to an error result
                when (e) {
                    is NoConnectionException -> MediaItemHolder(Choice.PRIMARY)
                    is SocketTimeoutException -> MediaItemHolder(Choice.SECONDARY)
                    is UnknownHostException -> MediaItemHolder(Choice.TERTIARY)
                    else -> MediaItemHolder(Choice(message))
                }
            }
        }
        // Emitting happens outside the try, so a failure inside the collector is not turned into
        // an error result.
        val it = safeCall.invoke()
        collector.emit(it)
    }
}
