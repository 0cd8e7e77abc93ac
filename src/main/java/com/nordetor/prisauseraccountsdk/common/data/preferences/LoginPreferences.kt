/*
 * Stores login-flow state in one private SharedPreferences file: a pending privacy-preferences
 * object, a social-network user, a user, a pair of social identifiers and a long, plus generic
 * string access. Objects are saved as Gson JSON strings and read back through a TypeToken. If
 * parsing fails, the error is logged and the getter returns null. init must run first to bind the
 * file. The user and social-user setters silently skip writes before that, but the other writers
 * would throw.
 */
package com.nordetor.prisauseraccountsdk.common.data.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_account.logs.Loggers
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences

internal object LoginPreferences {

    private lateinit var sharedPreferences: SharedPreferences

    const val PREFS_NAME = "login_preferences"

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // This runs after sharedPreferences is assigned, so the setter has a file to write to.
        // Writing null removes the key, so every init drops any pending privacy preferences.
        temporalPrivacyPreferences = null
    }

    // temporal data
    var temporalPrivacyPreferences: PrivacyPreferences?
        get() {
            // The uninitialized-lateinit error is also thrown inside this try. So before init,
            // this getter logs and returns null instead of throwing, the same as for malformed
            // JSON.
            return try {
                sharedPreferences.getString(TEMPORAL_PRIVACY_PREFERENCES, null)
                    ?.let {
                        Gson().fromJson(it, object : TypeToken<PrivacyPreferences>() {}.type)
                    }
            } catch (e: Exception) {
                Loggers.vervose("Error obteniendo json temporalPrivacyPreferences: $e")
                null
            }
        }
        set(value) {
            // A null value becomes a null string, and putting null through the editor removes the
            // key instead of storing text.
            val json = value?.let {
                Gson().toJson(it)
            }
            sharedPreferences.edit {
                putString(TEMPORAL_PRIVACY_PREFERENCES, json)
            }
        }

    /**
     * first is the social id and second the network id. A missing key reads as an empty string, so
     * before any write the getter returns ("", "").
     */
    var temporalSocialNetworkIdentifiers: Pair<String, String>
        get() = sharedPreferences.run {
            val socialId = getString(TEMPORAL_SOCIAL_ID, "") ?: ""
            val socialNetwork = getString(TEMPORAL_SOCIAL_NETWORK_ID, "") ?: ""
            Pair(socialId, socialNetwork)
        }
        set(value) {
            // Both keys are written in one editor block, so they are applied together.
            sharedPreferences.edit {
                putString(TEMPORAL_SOCIAL_ID, value.first)
                putString(TEMPORAL_SOCIAL_NETWORK_ID, value.second)
            }
        }


    var temporalSocialNetworkUser: SocialNetworkUser?
        get() {
            return try {
                sharedPreferences.getString(TEMPORAL_SOCIAL_USER, null)
                    ?.let {
                        Gson().fromJson(it, object : TypeToken<SocialNetworkUser>() {}.type)
                    }
            } catch (e: Exception) {
                Loggers.vervose("Error obteniendo json $TEMPORAL_SOCIAL_USER: $e")
                null
            }
        }
        set(value) {
            // Before init, this write is dropped without error, unlike the privacy-preferences
            // setter, which would throw.
            if (!this::sharedPreferences.isInitialized) return

            val json = value?.let {
                Gson().toJson(it)
            }
            sharedPreferences.edit {
                putString(TEMPORAL_SOCIAL_USER, json)
            }
        }

    var temporalUser: User?
        get() {
            return try {
                sharedPreferences.getString(TEMPORAL_USER, null)
                    ?.let {
                        Gson().fromJson(it, object : TypeToken<User>() {}.type)
                    }
            } catch (e: Exception) {
                Loggers.vervose("Error obteniendo json $TEMPORAL_USER: $e")
                null
            }
        }
        set(value) {
            // This uses the same guard as the social-user setter: a write before init is
            // discarded.
            if (!this::sharedPreferences.isInitialized) return

            val json = value?.let {
                Gson().toJson(it)
            }
            sharedPreferences.edit {
                putString(TEMPORAL_USER, json)
            }
        }

    // generic methods
    fun putString(key: String, value: String) {
        sharedPreferences.edit {
            putString(key, value)
        }
    }

    /**
     * The elvis guarantees callers a non-null String, either the stored value or defaultValue.
     */
    fun getString(key: String, defaultValue: String) =
        sharedPreferences.getString(key, defaultValue) ?: defaultValue

    /**
     * This reads 0 when nothing has been stored. It is not wrapped in a try, so access before init
     * throws.
     */
    var lastEmailSent: Long
        get() =
            sharedPreferences.getLong(LAST_EMAIL_SENT, 0)
        set(value) {
            sharedPreferences.edit {
                putLong(LAST_EMAIL_SENT, value)
            }
        }


    /**
     * These are the stored key names. Renaming one leaves data saved under the old name
     * unreadable.
     */
    private const val TEMPORAL_PRIVACY_PREFERENCES = "temporalPrivacyPreferences"
    private const val TEMPORAL_SOCIAL_NETWORK_ID = "temporalSocialNetworkId"
    private const val TEMPORAL_SOCIAL_ID = "temporalSocialId"
    private const val TEMPORAL_SOCIAL_USER = "temporalSocialNetworkUser"
    private const val TEMPORAL_USER = "temporalUser"
    private const val LAST_EMAIL_SENT = "lastEmailSent"




}
