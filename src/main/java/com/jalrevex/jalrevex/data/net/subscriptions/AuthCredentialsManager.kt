/*
 * Keeps the signed-in user's tokens and ids, persisting each in preferences and caching it in
 * companion-object fields shared by every instance. Getters return the cached value and read
 * preferences only while it is null. Setters write both places but ignore null or empty values, so
 * saveCredentials never blanks a stored value. clearCredentials removes all six keys and nulls the
 * cache. Log-out and silent sign-in requests go to an optional listener and are dropped when none
 * is set.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

import com.jalrevex.jalrevex.data.utils.PreferencesUtils
import com.jalrevex.jalrevex.domains.user.UUser

class AuthCredentialsManager (private val preferencesUtils: PreferencesUtils) {

    interface AuthCredentialsListener {
        fun forceLogOut(errorCode: Int)
        fun silentSignIn()
    }

    /**
     * This is per instance, unlike the cached credentials. When it is null, forceLogOut and
     * silentSignIn do nothing.
     */
    private var listener: AuthCredentialsListener? = null

    fun getListener(): AuthCredentialsListener? {
        return listener
    }

    fun setListener(listener: AuthCredentialsListener?) {
        this.listener = listener
    }


    /**
     * Keys and cached values live in the companion, so a value set through one instance is
     * returned by getters on every other instance in the process.
     */
    companion object {
        @JvmStatic
        private val ARC_REFRESH_TOKEN = "ARC_REFRESH_TOKEN"
        private val ARC_ACCESS_TOKEN = "ARC_ACCESS_TOKEN"
        private val SN_TOKEN = "SN_TOKEN"
        private val ARC_ID = "ARC_ID"
        private val SN_ID = "SN_ID"
        private val ID_EP_AUTH = "idEpAuth"

        private var mRefreshToken: String? = null
        private var mSnToken: String? = null
        private var mArcId: String? = null
        private var mSnId: String? = null
        private var mIdEpAuth: String? = null
        private var mAccessToken: String? = null
    }

    /**
     * The cached fields must be nulled as well as the preferences. Otherwise the getters would
     * keep returning the old values, because they reload only when a field is null.
     */
    fun clearCredentials() {
        preferencesUtils.removePreference(ARC_ID)
        preferencesUtils.removePreference(ARC_ACCESS_TOKEN)
        preferencesUtils.removePreference(ARC_REFRESH_TOKEN)
        preferencesUtils.removePreference(SN_ID)
        preferencesUtils.removePreference(SN_TOKEN)
        preferencesUtils.removePreference(ID_EP_AUTH)
        mRefreshToken = null
        mSnToken = null
        mArcId = null
        mSnId = null
        mIdEpAuth = null
        mAccessToken = null
    }

    fun forceLogOut(errorCode: Int) {
        listener?.let { it.forceLogOut(errorCode) }
    }

    fun getAccessToken(): String? {
        // Lazy load: a null field triggers a preferences read. If that read also yields null, the
        // next call reads preferences again.
        if (mAccessToken == null) {
            mAccessToken = preferencesUtils.getPreferences(ARC_ACCESS_TOKEN, String::class.java)
        }
        return mAccessToken
    }

    fun getArcId(): String? {
        if (mArcId == null) {
            mArcId = preferencesUtils.getPreferences(ARC_ID, String::class.java)
        }
        return mArcId
    }

    fun getIdEpAuth(): String? {
        if (mIdEpAuth == null) {
            mIdEpAuth = preferencesUtils.getPreferences(ID_EP_AUTH, String::class.java)
        }
        return mIdEpAuth
    }

    fun getRefreshToken(): String? {
        if (mRefreshToken == null) {
            mRefreshToken = preferencesUtils.getPreferences(ARC_REFRESH_TOKEN, String::class.java)
        }
        return mRefreshToken
    }

    fun getSnId(): String? {
        if (mSnId == null) {
            mSnId = preferencesUtils.getPreferences(SN_ID, String::class.java)
        }
        return mSnId
    }

    fun getSnToken(): String? {
        if (mSnToken == null) {
            mSnToken = preferencesUtils.getPreferences(SN_TOKEN, String::class.java)
        }
        return mSnToken
    }

    /**
     * Example: a user whose arcAccessToken is null passes "" through orEmpty, which setAccessToken
     * ignores, so any access token saved earlier is kept. idEPAuth is passed as is, and
     * setIdEpAuth drops null the same way.
     */
    fun saveCredentials(user: UUser) {
        setRefreshToken(user.arcRefreshToken.orEmpty())
        setAccessToken(user.arcAccessToken.orEmpty())
        setSnToken(user.snToken.orEmpty())
        setArcId(user.arcId.orEmpty())
        setSnId(user.snId.orEmpty())
        setIdEpAuth(user.idEPAuth)
    }

    fun setAccessToken(value: String?) {
        // Null or empty input changes nothing, so a single credential cannot be cleared here. Only
        // clearCredentials removes values.
        if (value != null && value.isNotEmpty()) {
            preferencesUtils.setPreferences(ARC_ACCESS_TOKEN, value)
            mAccessToken = value
        }
    }

    fun setArcId(value: String?) {
        if (value != null && value.isNotEmpty()) {
            preferencesUtils.setPreferences(ARC_ID, value)
            mArcId = value
        }
    }

    fun setIdEpAuth(value: String?) {
        if (value != null && value.isNotEmpty()) {
            preferencesUtils.setPreferences(ID_EP_AUTH, value)
            mIdEpAuth = value
        }
    }

    fun setRefreshToken(value: String?) {
        if (value != null && value.isNotEmpty()) {
            preferencesUtils.setPreferences(ARC_REFRESH_TOKEN, value)
            mRefreshToken = value
        }
    }

    fun setSnId(value: String?) {
        if (value != null && value.isNotEmpty()) {
            preferencesUtils.setPreferences(SN_ID, value)
            mSnId = value
        }
    }

    fun setSnToken(value: String?) {
        if (value != null && value.isNotEmpty()) {
            preferencesUtils.setPreferences(SN_TOKEN, value)
            mSnToken = value
        }
    }

    fun silentSignIn() {
        listener?.let{ it.silentSignIn() }
    }
}
