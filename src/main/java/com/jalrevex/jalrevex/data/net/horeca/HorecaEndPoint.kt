/*
 * Maps three HORECA POST routes for Retrofit. Each route starts with an environment path segment
 * that defaults to the companion value. Bodies are sent as JSON, and results come back as raw
 * Responses, so an HTTP error status does not throw.
 */
package com.jalrevex.jalrevex.data.net.horeca

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface HorecaEndPoint {

    companion object {
        /**
         * Substituted into {env} through each method's default argument, producing paths such as
         * /PRO/api/horeca/startSession.
         */
        val environment: String = "PRO"
    }

    @POST("/{env}/api/horeca/availableSession")
    suspend fun getAvailability(
        @Path("env") env: String = environment,
        @Body body: HorecaBody
    ): Response<HorecaAvailabilityResponse>

    @POST("/{env}/api/horeca/startSession")
    suspend fun startSession(
        @Path("env") env: String = environment,
        @Body body: HorecaBody
    ): Response<HorecaStartResponse>

    @POST("/{env}/api/horeca/endSession")
    suspend fun endSession(
        @Path("env") env: String = environment,
        @Body body: HorecaEndBody
    ): Response<Any>
}
