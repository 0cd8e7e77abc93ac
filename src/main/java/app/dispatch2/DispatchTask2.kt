package app.dispatch2

import app.api.ReelsApi
import retrofit2.Call

/**
 * The app's Retrofit call builders that R8 merged under one name. Only [ByTarget] is written
 * here; the kinds built from (kind, api, request) are not written yet.
 */
class DispatchTask2 private constructor() {

    /**
     * Builds the call that fetches [target] (a full url) from the api it is given: the reels
     * details for [ReelsApi].
     */
    class ByTarget(val target: String) : (Any?) -> Call<*> {
        override fun invoke(api: Any?): Call<*> = when (api) {
            is ReelsApi -> api.getReelDetails(target)
            else -> throw IllegalArgumentException("DispatchTask2.ByTarget: no call for ${api?.javaClass?.name}")
        }
    }
}
