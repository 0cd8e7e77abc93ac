/*
 * Declares the account operations the app relies on: exchanging social-network tokens for a
 * session, logging in or registering by email and password or by social credentials, editing,
 * reading, confirming and activating users, loading privacy preferences and sending mails. Every
 * call returns an RxJava Observable that the caller subscribes to. Most flows emit a UUser,
 * getSessionToken, userAdd and getArcIdByEmail emit a String, and the two mail calls emit an
 * untyped Any.
 */
package com.jalrevex.jalrevex.data

import com.jalrevex.jalrevex.domains.PrivacyPreference
import com.jalrevex.jalrevex.domains.PrivacyPreferences
import com.jalrevex.jalrevex.domains.PrivacyTitlePreference
import com.jalrevex.jalrevex.domains.user.UUser
import io.reactivex.Observable

interface AuthorizationRepository {
    fun getSessionToken(snToken: String, snId: String): Observable<String>
    fun loginUser(
        origin: String,
        product: String,
        email: String,
        password: String
    ): Observable<UUser>

    fun userLoginRS(
        origin: String,
        product: String,
        email: String,
        snUserId: String,
        snId: String,
        snToken: String
    ): Observable<UUser>

    fun modifyUser(
        origin: String,
        product: String,
        userId: String,
        name: String,
        surname1: String,
        birthday: String,
        privacyPreferences: PrivacyPreferences
    ): Observable<UUser>

    /**
     * Email registration emits a String, while its social-network counterpart userAddRS emits a
     * full UUser.
     */
    fun userAdd(
        origin: String,
        product: String,
        email: String,
        password: String,
        name: String,
        surname1: String,
        birthday: String,
        privacyPreferences: PrivacyPreferences
    ): Observable<String>

    /**
     * The surname parameter is named familyName1 here and surname1 in userAdd and modifyUser; it
     * sits in the same position after name in both registration calls.
     */
    fun userAddRS(
        origin: String,
        product: String,
        email: String,
        snUserId: String,
        snId: String,
        snToken: String,
        name: String,
        familyName1: String,
        birthday: String,
        privacyPreferences: PrivacyPreferences
    ): Observable<UUser>

    fun userAttachRS(
        origin: String,
        product: String,
        email: String,
        snUserId: String,
        snId: String,
        snToken: String
    ): Observable<UUser>

    /**
     * The e, c and k strings are taken as they stand; confirmUser and activateUser receive the
     * same three values in the same order.
     */
    fun updatePassword(
        e: String,
        c: String,
        k: String,
        password: String
    ): Observable<UUser>

    fun confirmUser(
        e: String,
        c: String,
        k: String,
        pDat: String,
        view: String,
        o: String,
        product: String,
        b: String,
        t: String
    ): Observable<UUser>

    fun getUserById(origin: String, product: String, userId: String): Observable<UUser>

    /**
     * Unlike the other user calls, this one takes no origin argument.
     */
    fun activateUser(product: String, e: String, c: String,
        k: String): Observable<UUser>

    /**
     * All three parts of the emitted Triple are nullable, so a subscriber has to check each list
     * and the title separately.
     */
    fun getPrivacyPreferences(origin: String,
        product: String): Observable<Triple<List<PrivacyPreference>?,
            List<PrivacyPreference>?, PrivacyTitlePreference?>>

    fun getArcIdByEmail(email: String): Observable<String>

    /**
     * privacyPreferences is nullable here and in sendConfirmationMail, whereas the registration
     * and modify calls require it.
     */
    fun sendMail(origin: String, product: String, email: String, privacyPreferences: PrivacyPreferences?, operation: String, language: String): Observable<Any>

    fun sendConfirmationMail(origin: String, product: String, email: String,
                             password: String, name: String, surname1: String,
                             birthday: String, privacyPreferences: PrivacyPreferences?): Observable<Any>
}
