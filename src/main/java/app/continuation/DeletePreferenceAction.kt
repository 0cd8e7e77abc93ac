// The push delivery type's value is internal to the Airship core module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuation

import app.push.await.AvailableState
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import com.urbanairship.Airship
import com.urbanairship.push.PushManager
import com.urbanairship.push.fcm.FcmPushProvider
import app.di.CommonUtils
import player.ProgressUpdateTask
import com.urbanairship.PrivacyManager.Feature
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.sqlite.SQLiteConnection
import app.text.StringUtils2
import app.util.AppHelpers

// Bundles several small actions; classId selects which one runs.
class DeletePreferenceAction(val `value`: String, val classId: Int) : Function1<Any?, Any> {
    /**
     * The caller must pass an object whose type matches the branch for classId, because each
     * branch casts with as and a mismatch throws ClassCastException; only branches 4 and 7 return
     * something other than Unit.
     */
    override fun invoke(transaction: Any?): Any {
        // SQLite parameters are numbered from 1, so this binds the single placeholder in each
        // statement.
        val _argIndex = 1
        when (classId) {
            0 -> {
                val __db = transaction as SQLiteConnection
                val _cmd = "DELETE FROM preferences WHERE (`_id` == ?)"
                val _stmt = __db.prepare(_cmd)
                try {
                    _stmt.bindText(_argIndex, `value`)
                    _stmt.step()
                    return Unit
                } finally {
                    // Runs even when step throws, so the prepared statement is closed on every
                    // path.
                    _stmt.close()
                }
            }
            1 -> {
                val __db = transaction as SQLiteConnection
                // Marks the row rather than removing it; an _id with no matching row changes
                // nothing.
                val _cmd = "UPDATE preferences SET lazy = 1 WHERE (`_id` == ?)"
                val _stmt = __db.prepare(_cmd)
                try {
                    _stmt.bindText(_argIndex, `value`)
                    _stmt.step()
                    return Unit
                } finally {
                    _stmt.close()
                }
            }
            2 -> {
                (transaction as SemanticsPropertyReceiver).contentDescription = `value`
                return Unit
            }
            3 -> {
                // The cast only checks the argument's type; everything after reads state through
                // calls on the Airship class itself.
                transaction as Airship
                val push = Airship.e()
                val provider = push.v
                // Nothing happens unless push.v is non-null and push.e reports Feature.PUSH as
                // enabled.
                if (provider != null) {
                    if (push.e.isEnabled(Feature.PUSH)) {
                        // Stores a changed FCM token together with its delivery type.
                        if (provider.javaClass == FcmPushProvider::class.java) {
                            val tokenKey = PushManager.H
                            val store = push.c
                            val storedToken = store.get(tokenKey) as String?
                            if (`value` != null && `value` != storedToken) {
                                val deliveryType = provider.deliveryType.value
                                // The delivery type is written under PushManager.F before the
                                // token itself is stored.
                                store.put(PushManager.F, deliveryType)
                                store.put(tokenKey, `value`)
                                push.y.value = AvailableState(`value`)
                                push.p()
                                Airship.b().updateRegistration()
                            }
                        }
                        // Runs whenever the checks above pass, for any provider class and whether
                        // or not the token changed.
                        push.g()
                    }
                }
                return Unit
            }
            4 -> {
                val text = transaction as String
                var result = `value`
                // With non-blank text, value "abc" and text "abcd" give "abcd", while text "ab"
                // gives "abc" because shorter text keeps value; an equal length picks text.
                if (!StringUtils2.isBlank(text)) {
                    if (text.length >= result.length) {
                        result = text
                    }
                } else {
                    // Only text that StringUtils2 reports as blank is handed to
                    // CommonUtils.concat, after value.
                    result = CommonUtils.concat(result, text)
                }
                return result
            }
            5 -> {
                transaction as AnalyticsManager
                transaction.setAssuranceDeeplink(`value`)
                return Unit
            }
            6 -> {
                val _db = transaction as SQLiteConnection
                val _cmd = "DELETE FROM events WHERE eventId = ?"
                val _stmt = _db.prepare(_cmd)
                try {
                    _stmt.bindText(_argIndex, `value`)
                    _stmt.step()
                    return Unit
                } finally {
                    _stmt.close()
                }
            }
            7 -> {
                val _db = transaction as SQLiteConnection
                val _cmd = "DELETE FROM events WHERE sessionId = ?"
                val _stmt = _db.prepare(_cmd)
                // The count is read from the connection before the statement closes, and that
                // number is this branch's return value instead of Unit.
                val _result = try {
                    _stmt.bindText(_argIndex, `value`)
                    _stmt.step()
                    AppHelpers.getChangeCount(_db)
                } finally {
                    _stmt.close()
                }
                return _result
            }
            8 -> {
                (transaction as SemanticsPropertyReceiver).contentDescription = "$value, encabezamiento"
                return Unit
            }
            9 -> {
                (transaction as SemanticsPropertyReceiver).contentDescription = `value`
                return Unit
            }
            10 -> {
                val scope = transaction as SemanticsPropertyReceiver
                scope.contentDescription = `value`
                scope.role = Role.Button
                return Unit
            }
            11 -> {
                (transaction as SemanticsPropertyReceiver).contentDescription = `value`
                return Unit
            }
            12 -> {
                val vv = transaction as AdvancedVideoPlayer
                // Comparing with the current tag skips reposting when the same value arrives
                // again; the tag is set before posting, so a later call with that value is
                // ignored.
                if (vv.tag != `value`) {
                    vv.tag = `value`
                    // The task is queued through post rather than run here, and it receives the
                    // player and value.
                    vv.post(ProgressUpdateTask(6, vv, `value`))
                }
                return Unit
            }
            13 -> {
                (transaction as SemanticsPropertyReceiver).testTag = `value`
                return Unit
            }
            else -> {
                (transaction as SemanticsPropertyReceiver).contentDescription = "$value, encabezamiento"
                return Unit
            }
        }
    }
}
