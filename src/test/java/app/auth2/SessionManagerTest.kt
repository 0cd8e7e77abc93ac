/*
 * Checks under Robolectric that SessionManager.login first calls its start callback and then
 * starts the account SDK's LoginActivity from the given activity. A configuration, an entitlements
 * repository whose getEntitlements always returns an ErrorResult, and a lambda returning an empty
 * list are what the manager is built from.
 */
package app.auth2

import android.app.Activity
import app.auth.AuthRepository
import app.auth.FirebaseAuthHolder
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionsRepository
import result.ErrorResult

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    @Test
    fun loginOpensTheAccountLoginScreenAfterItsStartCallback() {
        val config = AccountManagerConfiguration(
            appNamePath = "app", nordetorApiToken = "k", userAgent = "t", securityPrivateToken = "p",
            portal = "local", versionApp = "1.0", fieldToken = "email", privacyUrl = "http://127.0.0.1/privacy",
        )
        val entitlements = object : PermissionsRepository {
            override suspend fun getEntitlements() = ErrorResult(null)
        }
        val manager = SessionManager(config, { emptyList() }, entitlements, AuthRepository(FirebaseAuthHolder()))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var started = false
        // The callback only sets a flag; it must run before login returns, because the assertion
        // follows with no waiting.
        manager.login(activity, null, null) { started = true }
        assertTrue(started)
        // Robolectric records a started intent instead of launching it; nextStartedActivity takes
        // that intent, and its component gives the target class.
        assertEquals(
            "com.nordetor.prisauseraccountsdk.main.LoginActivity",
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }
}
