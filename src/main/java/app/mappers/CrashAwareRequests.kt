package app.mappers

import app.dispatch2.DispatchTask2
import com.jalrevex.common_functions.data.network.entities.response.media.AudioDetailsResponse
import data.business.ReelsBusiness
import result.Result2
import result.SuccessResult
import retrofit2.Call

/**
 * Runs the call [call] builds on this holder's api, mapping the body with [mapper]; the outcome
 * as safeApiCall gives it, typed for [RequestResult.onSuccess].
 */
@Suppress("UNCHECKED_CAST")
fun <T> CrashAwareHolder.request(call: DispatchTask2.ByTarget, mapper: (AudioDetailsResponse?) -> T?): RequestResult<T> =
    RequestResult(safeApiCall({ call(api) as Call<AudioDetailsResponse> }, mapper))

/** A reels answer as ReelsBusiness (the list mapping of ResponseMapper kind 14); null for no body. */
fun AudioDetailsResponse?.toModel(): ReelsBusiness? = ResponseMapper(14).invoke(this) as ReelsBusiness?

/** The outcome of [request]: [result], with its success value typed as [T]. */
class RequestResult<T>(val result: Result2) {
    /** Runs [block] with the value when the request succeeded with one; gives back [result]. */
    @Suppress("UNCHECKED_CAST")
    fun onSuccess(block: (T) -> Unit): Result2 {
        if (result is SuccessResult && result.value != null) block(result.value as T)
        return result
    }
}
