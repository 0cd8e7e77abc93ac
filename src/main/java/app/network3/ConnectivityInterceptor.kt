/*
 * Checks for an active network before each OkHttp request and reports network failures before
 * rethrowing them. With no active network, it logs a NoConnectionException with the request's info
 * map and throws it without calling proceed. Otherwise it passes the request on, and any timeout,
 * unknown host or other IOException is logged and then rethrown unchanged.
 */
package app.network3

import app.errorreporting.ErrorReporter2
import app.network.toRequestInfoMap
import app.network2.ContextHolder
import com.bumptech.glide.e_2
import com.nordetor.les.base.datanetwork.error.NoConnectionException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ConnectivityInterceptor(
    private val networkHandler: ContextHolder,
    private val errorLogger: ErrorReporter2
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast throws ClassCastException if the chain passed in is not a RealInterceptorChain.
        val realChain = chain as RealInterceptorChain

        // No active network means the device is offline
        if (e_2.run { networkHandler.context.p() }.activeNetwork == null) {
            val exception = NoConnectionException(0)
            errorLogger.logError(exception, realChain.request().toRequestInfoMap())
            throw exception
        }
        val request = realChain.request()
        // SocketTimeoutException and UnknownHostException are IOException subtypes, so they must
        // come before the IOException clause to be reached.
        return try {
            realChain.proceed(request)
        } catch (e: SocketTimeoutException) {
            errorLogger.logError(e, request.toRequestInfoMap())
            throw e
        } catch (e: UnknownHostException) {
            errorLogger.logError(e, request.toRequestInfoMap())
            throw e
        } catch (e: IOException) {
            errorLogger.logError(e, request.toRequestInfoMap())
            throw e
        }
    }
}
