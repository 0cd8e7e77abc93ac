package com.nordetor.prisauseraccountsdk.main

import accountserver.AccountServer
import android.os.Looper
import com.nordetor.prisauseraccountsdk.AccountServerRule
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.Screen
import com.nordetor.prisauseraccountsdk.Screen.click
import com.nordetor.prisauseraccountsdk.Screen.texts
import com.nordetor.prisauseraccountsdk.Screen.waitFor
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import credentials.DeviceCredentialProvider
import credentials.DeviceCredentialProvider.GoogleAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowServiceManager

/** Google accounts through the Credential Manager, which the login screen opens as it loads when the app offers it. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
    @get:Rule
    val server = AccountServerRule(google = true)

    private var controller: ActivityController<LoginActivity>? = null

    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        DeviceCredentialProvider.googleAccounts = emptyList()
    }

    /**
     * The login screen, on a device whose Credential Manager is the app's provider (the manifest's
     * stand-in): Robolectric's own Credential Manager service never answers.
     */
    private fun start(): LoginActivity {
        controller?.pause()?.stop()?.destroy()
        ShadowServiceManager.setServiceAvailability("credential", false)
        AccountManager.updateAccountState(AccountState.LoggedOut)
        // the login's progress spins while the Credential Manager is out: frames come at their times, not all at once
        ShadowChoreographer.setPaused(true)
        val intent = LoginActivity.newIntent(RuntimeEnvironment.getApplication(), false)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).also { controller = it }.setup().get()
    }

    @Test
    fun aNewGoogleAccountCompletesItsBirthdayToSignUpThenSignsIn() {
        DeviceCredentialProvider.googleAccounts = listOf(GoogleAccount("marta.gil@example.com", "Marta", "Gil"))
        val activity = start()
        // unknown to the server: the complete-account screen asks for what Google did not give
        waitFor { activity.getString(R.string.loginsdk_complete_profile_button).uppercase() in texts(activity) }
        click(activity, activity.getString(R.string.loginsdk_complete_profile_button).uppercase())
        waitFor { activity.getString(R.string.loginsdk_complete_user_data_title) in texts(activity) }
        click(activity, "Date")
        Screen.pickDate(1988, 3, 14)
        click(activity, activity.getString(R.string.loginsdk_complete_user_data_button).uppercase())
        waitFor { AccountManager.accountState.value is AccountState.LoggedIn }
        assertEquals("Marta Gil", (AccountManager.accountState.value as AccountState.LoggedIn).account.user.fullName)
        assertEquals("1988-03-14", AccountServer.account("marta.gil@example.com").getAsJsonObject("user").get("born_date").asString)

        AccountManager.logOut()
        val again = start()
        waitFor { again.isFinishing && AccountManager.accountState.value is AccountState.LoggedIn }
        assertTrue(AccountManager.accountState.value is AccountState.LoggedIn)
    }
}
