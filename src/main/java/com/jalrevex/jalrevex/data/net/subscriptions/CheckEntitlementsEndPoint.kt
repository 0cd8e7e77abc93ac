/*
 * Declares a Retrofit GET for the user's subscription entitlements, sending the given token as
 * Authorization and emitting the parsed EntitlementsResponse.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Check user entitlements logic access to content
 */
interface CheckEntitlementsEndPoint {

    @GET("/sales/public/v2/subscriptions/entitlements")
    fun getUserEntitlements(@Header("Authorization") arcToken : String): Observable<EntitlementsResponse>
}
