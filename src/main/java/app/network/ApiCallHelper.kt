package app.network

import app.errorreporting.ErrorReporter2
import app.http.HttpError
import app.wrapper.DefaultPathHolder
import result.ErrorResult
import result.Result2
import result.SuccessResult
import retrofit2.Call
import retrofit2.HttpException

/**
 * Base of the API clients: runs a Retrofit call and wraps its outcome in a Result2. A 2xx answer
 * gives SuccessResult with the mapped body (which may be null); any other status an HttpError
 * with the status code and message; a failure to get an answer a DefaultPathHolder with the
 * exception's message. With reportErrors, every failure goes to the crash logger with the request
 * and response details it reads.
 */
open class ApiCallHelper(private val errorReporter: ErrorReporter2, private val reportErrors: Boolean) {

    fun <T, R> safeApiCall(call: () -> Call<T>, mapper: (T?) -> R): Result2 {
        val request = call()
        val params = mutableMapOf(
            ErrorReporter2.ERROR_PARAM_REQUEST_URL to request.request().url.toString(),
            ErrorReporter2.ERROR_PARAM_REQUEST_HEADERS to request.request().headers.toString()
        )
        return try {
            val response = request.execute()
            if (response.isSuccessful) {
                SuccessResult(mapper(response.body()))
            } else {
                params[ErrorReporter2.ERROR_PARAM_RESPONSE_CODE] = response.code().toString()
                params[ErrorReporter2.ERROR_PARAM_RESPONSE_MESSAGE] = response.message()
                params[ErrorReporter2.ERROR_PARAM_RESPONSE_ERROR_BODY] = response.errorBody()?.string().orEmpty()
                if (reportErrors) errorReporter.logError(HttpException(response), params)
                ErrorResult(HttpError(response.code().toString(), response.message()))
            }
        } catch (e: Exception) {
            if (reportErrors) errorReporter.logError(e, params)
            ErrorResult(DefaultPathHolder(e.message))
        }
    }

    companion object {
        /**
         * [safeApiCall] on [client], in the static form the callers use: [callTransform] builds
         * the call and [responseTransform] maps the body.
         */
        @JvmStatic
        fun <T, R> execute(
            client: ApiCallHelper,
            callTransform: () -> Call<T>,
            responseTransform: (T?) -> R
        ): Result2 = client.safeApiCall(callTransform, responseTransform)

        /** [safeApiCall] on [client], called by that name (the tag-page loaders of app.notify). */
        @JvmStatic
        fun <T, R> callApi(
            client: ApiCallHelper,
            callTransform: () -> Call<T>,
            responseTransform: (T?) -> R
        ): Result2 = client.safeApiCall(callTransform, responseTransform)

        /** [safeApiCall] on [client], called by that name (the fraud check). */
        @JvmStatic
        fun <T, R> safeApiCall(
            client: ApiCallHelper,
            callTransform: () -> Call<T>,
            responseTransform: (T?) -> R
        ): Result2 = client.safeApiCall(callTransform, responseTransform)
    }
}
