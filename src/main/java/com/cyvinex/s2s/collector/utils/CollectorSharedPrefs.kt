/*
 * Stores and reads identifiers in the app's private "Settings" preferences file. One key holds an
 * id that is made on first request by IDGen and then reused, while the other key is only read here
 * and returns whatever string is stored under it.
 */
package com.cyvinex.s2s.collector.utils

import android.content.Context
import android.content.SharedPreferences

import com.cyvinex.s2s.utils.IDGen

class CollectorSharedPrefs {

    companion object {
        const val SHARED_PREFS_FILE = "Settings"
        private const val ID = "sui_ac_id"
        private const val SUI_ID = "suiId"

        // Returns the stored id, generating and persisting a new one when none is stored yet
        fun getCachedIDOrCreateNew(context: Context): String {
            val settingsSP: SharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE)
            // Both a missing key and an empty stored string end up as "", so either one causes a
            // new id to be made.
            var appCodeId = settingsSP.getString(ID, "") ?: ""
            if (appCodeId.isEmpty()) {
                appCodeId = IDGen.generateID()
                // apply() writes to disk in the background, but later reads in the same process
                // already see the new value, so the next call reuses this id.
                settingsSP.edit().putString(ID, appCodeId).apply()
            }

            return appCodeId
        }

        /**
         * Returns null when nothing is stored under the key.
         */
        fun getCachedOldSuiJson(context: Context): String? {
            val settingsSP: SharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE)
            return settingsSP.getString(SUI_ID, null)
        }

    }
}
