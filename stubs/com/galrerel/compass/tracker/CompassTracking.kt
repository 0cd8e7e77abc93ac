// Stand-in for the Compass analytics SDK: com.galrerel.compass.tracker.CompassTracking
package com.galrerel.compass.tracker

import android.content.Context
import android.util.Log
import com.galrerel.compass.core.model.compass.UserType

/** No Compass service: the tracker keeps the user, page and session state it is given and logs conversions. */
class CompassTracking private constructor() {
    var accountId: String? = null
        private set
    var userConsent: Boolean? = null
        private set
    var siteUserId: String = ""
        private set
    var userType: UserType = UserType.Anonymous
        private set
    val userVars = mutableMapOf<String, String>()
    val pageVars = mutableMapOf<String, String>()
    val sessionVars = mutableMapOf<String, String>()

    fun setUserConsent(userConsent: Boolean) { this.userConsent = userConsent }
    fun setSiteUserId(userId: String) { siteUserId = userId }
    fun setUserType(userType: UserType) { this.userType = userType }
    fun setUserVar(name: String, value: String) { userVars[name] = value }
    fun setPageVar(name: String, value: String) { pageVars[name] = value }
    fun setSessionVar(name: String, value: String) { sessionVars[name] = value }
    /**
     * Like trackNewPage and trackScreen, this only writes a Logcat line with the account id, which
     * is null until initialize runs, whereas the SDK sends the event to Compass.
     */
    fun trackConversion(conversion: String) { Log.d("CompassTracking", "conversion $conversion ($accountId)") }
    fun trackNewPage(url: String) { Log.d("CompassTracking", "page $url ($accountId)") }
    fun trackScreen(screen: String) { Log.d("CompassTracking", "screen $screen ($accountId)") }

    companion object {
        private val instance = CompassTracking()

        fun initialize(context: Context, accountId: String) { instance.accountId = accountId }

        fun getInstance(): CompassTracking = instance
    }
}
