/*
 * Wraps Retrofit calls and database calls so they return a Kotlin Result instead of throwing. The
 * suspend and Flow API variants both pass the Response through safeApiResponseHandling, which
 * treats a successful status with a null body as a failure.
 */
package com.evsanor.dravino.android.core.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

suspend fun <T> safeApiCall(
    call: suspend () -> Response<T>
): Result<T> = try { safeApiResponseHandling(call()) }
catch (e: CancellationException) {
    // Rethrown so that cancelling the coroutine is not turned into a failed Result.
    throw e
}
catch (e: Exception) {
    Timber.e(e)
    // Every other thrown exception is wrapped in IOException, so callers see one failure type.
    Result.failure(IOException(e))
}

fun <T> safeApiCallFlow(
   call: suspend () -> Response<T>
): Flow<Result<T>> = flow {
    emit(safeApiResponseHandling(call()))
}.catch { e ->
    Timber.e(e)
    emit(Result.failure(IOException(e)))
}

private fun <T> safeApiResponseHandling(
    response: Response<T>
): Result<T> = response.body().let { body ->
    if (response.isSuccessful && body != null) {
        Result.success(body)
    } else {
        Result.failure<T>(IOException("${response.raw().code} ${response.raw().message}"))
    }
}

/**
 * Unlike safeApiCall, runCatching also catches cancellation and logs nothing.
 */
suspend fun <T> safeDatabaseCall(
call: suspend () -> T
): Result<T> = runCatching { call() }
