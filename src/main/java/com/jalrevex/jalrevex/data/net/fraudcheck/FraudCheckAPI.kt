/*
 * Declares four fraud-check session calls (check, keep, start and stop), each taking a user id, a
 * channel id and a tolerance and returning the service's reply as an RxJava Observable.
 */
package com.jalrevex.jalrevex.data.net.fraudcheck

import io.reactivex.Observable

interface FraudCheckAPI {

    fun checkSession(userId: String, channelId: String, tolerance: Int): Observable<FraudCheckResponseDTO>
    fun keepSession(userId: String, channelId: String, tolerance: Int): Observable<FraudCheckResponseDTO>
    fun startSession(userId: String, channelId: String, tolerance: Int): Observable<FraudCheckResponseDTO>
    fun stopSession(userId: String, channelId: String, tolerance: Int): Observable<FraudCheckResponseDTO>
}
