/*
 * Builds a "get-signin-token" request from a service's activation info, then sends it through the
 * request helper as an Rx Single; callers build first, then send.
 */
package com.evsanor.dravino.android.core.puzzles.dataSource

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.network.request.DqResponse
import io.reactivex.Single

class SignInDataSource(private val requestHelper: DqRequestHelper) {

    /**
     * A null service gives a request with null activation info.
     */
    fun buildGetSignInTokenRequest(service: Service?): DqRequest =
        DqRequest(service?.dqActivationInfo, "get-signin-token")

    fun getSignInToken(request: DqRequest): Single<DqResponse> = requestHelper.sendRequestAsync(request)
}
