/*
 * Ends a user session by resetting the Airship contact and deleting the stored account keys from
 * SharedPreferences, and reads two of those keys back.
 */
package app.session2

import android.content.SharedPreferences
import app.startup.AirshipInitializer
import com.urbanairship.Airship

class SessionManager2(
    val preferences: SharedPreferences?,
    contextHolder: AirshipInitializer
) {
    fun clear() {
        // The contact is reset before preferences are touched; clear needs non-null preferences
        // and throws at the !! otherwise.
        Airship.contact.reset()

        val editor = preferences!!.edit()
        editor.remove("arcId")
            .remove("arcRefresh")
            .remove("arcAccess")
            .remove("name")
            .remove("nameComplete")
            .remove("lastName1")
            .remove("photo")
            .remove("idEPAuth")
            .remove("email")
            .remove("userlevel")
            .remove("entitlements")
            .remove("snId")
            .remove("snToken")
            .apply()
    }
    fun getArcId(): String {
        // Returns an empty string both when preferences are null and when the key is absent, so
        // callers cannot tell these cases apart.
        return this.preferences?.getString("arcId", "") ?: ""
    }
    fun getArcAccess() : String {
        return this.preferences?.getString("arcAccess", "") ?: ""
    }
}
