/*
 * Declares the HORECA session contract: a setter for an auth credentials manager, suspend calls
 * that check availability and start a session by QR id and user id, and a call that ends a session
 * by its id.
 */
package com.jalrevex.jalrevex.data.net.horeca

import com.jalrevex.jalrevex.data.net.subscriptions.AuthCredentialsManager
import retrofit2.Response

interface HorecaApi {

    // region Methods
    fun setAuthCredentialManager(authCredentialsManager: AuthCredentialsManager)

    suspend fun getAvailability(qrId: String, userId: String): Response<HorecaAvailabilityResponse>

    suspend fun startSession(qrId: String, userId: String): Response<HorecaStartResponse>

    suspend fun endSession(sessionId: String)
    // endregion
}
