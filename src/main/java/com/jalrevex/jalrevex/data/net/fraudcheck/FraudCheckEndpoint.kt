/*
 * Maps the four GET routes of the fraud-check service for Retrofit. Each route takes the same five
 * query parameters and returns an Observable of the parsed response. Brand and mode default to the
 * file-private constants, so callers that rely on those defaults supply only user, device and
 * tolerance.
 */
package com.jalrevex.jalrevex.data.net.fraudcheck

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Sent as the brand query value whenever a caller leaves brand at its default.
 */
private const val BRAND = "JalreVex"
private const val MODE_DEFAULT = "default"

interface FraudCheckEndpoint {

    /**
     * With defaults a call becomes /check?user=u&device=d&brand=JalreVex&tolerance=1&mode=default;
     * all parameters are non-null, so all five are always sent.
     */
    @GET("/check")
    fun checkSession(
            @Query("user") user: String,
            @Query("device") device: String,
            @Query("brand") brand: String = BRAND,
            @Query("tolerance") tolerance: Int = 1,
            @Query("mode") mode: String = MODE_DEFAULT): Observable<FraudCheckResponseDTO>

    /**
     * Takes the same query set as check; only the path differs. The leading slash resolves the
     * path against the host root of the base URL.
     */
    @GET("/keep")
    fun keepSession(
            @Query("user") user: String,
            @Query("device") device: String,
            @Query("brand") brand: String = BRAND,
            @Query("tolerance") tolerance: Int = 1,
            @Query("mode") mode: String = MODE_DEFAULT): Observable<FraudCheckResponseDTO>

    /**
     * Starts a session using the same five parameters; with defaults it sends
     * /start?user=u&device=d&brand=JalreVex&tolerance=1&mode=default.
     */
    @GET("/start")
    fun startSession(
            @Query("user") user: String,
            @Query("device") device: String,
            @Query("brand") brand: String = BRAND,
            @Query("tolerance") tolerance: Int = 1,
            @Query("mode") mode: String = MODE_DEFAULT): Observable<FraudCheckResponseDTO>

    /**
     * Stops a session. The trailing comma after mode is accepted by Kotlin and changes nothing in
     * the request.
     */
    @GET("/stop")
    fun stopSession(
            @Query("user") user: String,
            @Query("device") device: String,
            @Query("brand") brand: String = BRAND,
            @Query("tolerance") tolerance: Int = 1,
            @Query("mode") mode: String = MODE_DEFAULT,): Observable<FraudCheckResponseDTO>
}
