/*
 * Collects subscription diagnostics in one shared singleton and reports them to Crashlytics. The
 * collected data is the user ID, the tokens, a cache flag, the applied entitlements and a list of
 * trace strings. Callers set the fields and append trace entries, then call
 * notifyCrashlyticsTrace. That call hands a filled Bundle to the caller's callback, records a
 * marker exception and then wipes all state. Nothing is sent or cleared while userId is empty.
 */
package com.jalrevex.jalrevex.data.net.subscriptions

import android.os.Bundle

import com.google.gson.Gson

import com.google.firebase.crashlytics.FirebaseCrashlytics

class SubscriptionLogger private constructor() {

    companion object {
        val instance: SubscriptionLogger = SubscriptionLogger()
    }

    var userId: String = ""
    var isCached: Boolean = false
    var initialToken: String = ""
    var refreshToken: String = ""
    var successfulToken: String = ""

    private val _entitlements: MutableList<String> = mutableListOf()
    private val _trace: MutableList<String> = mutableListOf()

    /**
     * Resets every field and both lists so the next report starts empty.
     */
    private fun cleanData() {
        userId = ""
        isCached = false
        initialToken = ""
        refreshToken = ""
        successfulToken = ""
        _entitlements.clear()
        _trace.clear()
    }

    fun appendTrace(trace: String) {
        _trace.add(trace)
    }

    fun notifyCrashlyticsTrace(versionName: String, preSendBundle: (Bundle) -> Unit){
        if (this.userId.isNotEmpty()) {
            FirebaseCrashlytics.getInstance().setUserId(this.userId)

            val crashlytics = FirebaseCrashlytics.getInstance()
            preSendBundle.invoke(Bundle().apply {
                putString(
                        "Entitlements",
                        _entitlements.toString())
                // Tokens are blanked when the data came from cache, though the Cache flag itself
                // is still sent.
                putString(
                        "InitialToken",
                        if (isCached) "" else initialToken)
                putString(
                        "RefreshToken",
                        if (isCached) "" else refreshToken)
                putString(
                        "SuccessfulToken",
                        if (isCached) "" else successfulToken)
                putBoolean(
                        "Cache",
                        isCached)
                putString(
                        "Version",
                        versionName)
                putString(
                        "Trace",
                        _trace.toString())
            })
            // Records a marker exception so the report appears as a Crashlytics event.
            crashlytics.recordException(SubscriptionLoggerNotification())

            cleanData();
        }
    }

    /**
     * Replaces the list rather than appending to it, so only the latest entitlements are reported.
     */
    fun setAppliedEtitlements(entitlements: List<String>) {
        _entitlements.clear()
        _entitlements.addAll(entitlements)
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }

    class SubscriptionLoggerNotification : Exception("SubscriptionLogger")
}
