/*
 * Drives LoginActivity's Compose screens against the local account server, typing and clicking
 * through Screen's semantics helpers and checking both AccountManager's state and what the server
 * stored or mailed. Each test opens the activity through start, and destroy ends it afterwards.
 * Fields are chosen by their index among the nodes that accept SetText. Buttons are chosen by
 * label, most of them string resources upper-cased, because click compares node text exactly.
 * Mails the server logs supply the links that some tests open as the activity's data.
 */
package com.nordetor.prisauseraccountsdk.main

import accountserver.AccountServer
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import com.nordetor.prisauseraccountsdk.AccountServerRule
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.Screen
import com.nordetor.prisauseraccountsdk.Screen.click
import com.nordetor.prisauseraccountsdk.Screen.texts
import com.nordetor.prisauseraccountsdk.Screen.type
import com.nordetor.prisauseraccountsdk.Screen.waitFor
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.BadUserCredentialsError
import com.nordetor.prisauseraccountsdk.user_recover_password.domain.RecoverPasswordApiCallFactory
import com.nordetor.prisauseraccountsdk.user_recover_password.domain.RecoverPasswordUseCase
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/** LoginActivity's screens against the local account server, driven through their semantics. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * The rule starts a server and configures AccountManager before each test, then logs out and
     * stops the server after it.
     */
    @get:Rule
    val server = AccountServerRule()

    /**
     * The current activity, for destroy; each call to start replaces it.
     */
    private var controller: ActivityController<LoginActivity>? = null

    /**
     * The activity is destroyed after each test: Compose's recomposer is process-wide, so a live screen of this
     * test would recompose in later tests of the same sandbox (with this test's Resources and shadows).
     */
    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the account screen in login or register mode, or at an email's [link]. */
    private fun start(registerMode: Boolean, link: String? = null): LoginActivity {
        // AccountManager is process-wide, so its state is set to logged out before each screen
        // opens.
        AccountManager.updateAccountState(AccountState.LoggedOut)
        val intent = LoginActivity.newIntent(RuntimeEnvironment.getApplication(), registerMode)
        // With a link, the intent becomes ACTION_VIEW with the link as its data URI.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).also { controller = it }.setup().get()
        // setup runs the activity up to resumed, but the Compose tree may not have semantics nodes
        // yet; waiting for one keeps type and click from finding none.
        waitFor { Screen.nodes(activity).isNotEmpty() }
        return activity
    }

    @Test
    fun emailLoginThroughTheScreenLogsInAndCloses() {
        val activity = start(registerMode = false)
        // Indexes 0 and 1 are the first two fields that accept SetText, here the email and the
        // password.
        type(activity, 0, "ana@example.com")
        type(activity, 1, "Secreto123")
        click(activity, activity.getString(R.string.init_sesion).uppercase())

        // Finishing shows the screen closed, and the state check confirms the close came from a
        // login.
        waitFor { activity.isFinishing }
        assertTrue(AccountManager.accountState.value is AccountState.LoggedIn)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedLoginLeavesTheFormToCorrectAndLogIn() {
        val activity = start(registerMode = false)
        type(activity, 0, "ana@example.com")
        type(activity, 1, "Incorrecta9")
        // a progress that keeps spinning after the refusal must not hold the test: frames come at their times
        ShadowChoreographer.setPaused(true)
        click(activity, activity.getString(R.string.init_sesion).uppercase())
        // the refusal ends the loading: the fields take text again and the button logs in with the corrected password
        val refused = activity.getString(R.string.email_or_pass_incorrect)
        waitFor { refused in texts(activity) && Screen.nodes(activity).any { SemanticsActions.SetText in it.config } }
        assertTrue(refused in texts(activity))

        // Only index 1 is retyped, so the email typed for the first attempt must still be in field
        // 0.
        type(activity, 1, "Secreto123")
        click(activity, activity.getString(R.string.init_sesion).uppercase())
        waitFor { activity.isFinishing }
        assertTrue(AccountManager.accountState.value is AccountState.LoggedIn)
    }

    @Test
    fun registrationOptionsSendTheChosenPrivacyPreferences() {
        val activity = start(registerMode = true)
        // In register mode, the configure button opens the privacy options, recognised by their
        // two option labels.
        click(activity, activity.getString(R.string.to_configure).uppercase())
        waitFor { "Ofertas de terceros" in texts(activity) }
        // Maps each option label to whether it is on screen, so both must be present.
        assertEquals(listOf(true, true), listOf("Ofertas de terceros", "Ofertas en páginas web y aplicaciones").map { it in texts(activity) })

        // everything refused: the registration sends the oppositions alone (without the options, every consent)
        click(activity, activity.getString(R.string.privacy_dennied_all_and_close).uppercase())
        // The configure button showing again means the options have closed and the form is back.
        waitFor { activity.getString(R.string.to_configure).uppercase() in texts(activity) }
        // Five fields are filled by index, and the last two get the same password so they match.
        listOf("Eva", "Sanz", "eva@example.com", "Clave2024", "Clave2024").forEachIndexed { i, text -> type(activity, i, text) }
        // Date is matched as the label of a clickable node or of its child, and the click opens
        // the dialog that pickDate answers.
        click(activity, "Date")
        // pickDate passes month - 1, so 6 becomes 5 in DatePickerDialog's zero-based months.
        Screen.pickDate(1992, 6, 1)
        // This label is matched exactly as the resource string, with no upper-casing.
        click(activity, activity.getString(R.string.login_privacy_politics_readed))
        click(activity, activity.getString(R.string.loggin_continue).uppercase())

        // The server stores the account only once the registration request reaches it, so the test
        // waits for that before reading it.
        waitFor { AccountServer.account("eva@example.com") != null }
        val account = AccountServer.account("eva@example.com")
        // Reads three top-level fields of the stored account as strings, with null for any that is
        // absent, and compares them with what refusing every option must send.
        assertEquals(listOf("21_22", "0", "1"), listOf("preferencias", "robinson3", "robinson").map { account.get(it)?.asString })
    }

    @Test
    fun passwordRecoverySendsItsMailAndTellsAnUnknownEmail() {
        val activity = start(registerMode = false)
        click(activity, activity.getString(R.string.forgot_password))
        waitFor { activity.getString(R.string.loginsdk_recover_passwrod_title) in texts(activity) }

        // An address the server does not know, so the first request is refused.
        type(activity, 0, "nadie@example.com")
        click(activity, activity.getString(R.string.loginsdk_recover_passwrod_button).uppercase())
        // The refusal shows a moment before the request's end brings the field back (the view model sets the error,
        // then ends the loading): typing in between finds no field to type in.
        waitFor { "Usuario no encontrado" in texts(activity) && Screen.nodes(activity).any { SemanticsActions.SetText in it.config } }
        assertTrue("Usuario no encontrado" in texts(activity))

        // Counts the mails already sent to this address, so that drop(mails) keeps only the new
        // one; single() fails if none or more than one was sent.
        val mails = AccountServer.mailsTo("ana@example.com").size
        type(activity, 0, "ana@example.com")
        click(activity, activity.getString(R.string.loginsdk_recover_passwrod_button).uppercase())
        waitFor { activity.getString(R.string.email_sended) in texts(activity) }
        // The recovery mail must carry a link with a change_email path.
        assertTrue("/change_email?" in AccountServer.mailsTo("ana@example.com").drop(mails).single())
    }

    @Test
    fun recoveryLinkSetsTheNewPassword() {
        // Calls the recovery use case directly, so the server mails a link without the screen; the
        // last mail to the address is then opened as the activity's link.
        runBlocking { RecoverPasswordUseCase(RecoverPasswordApiCallFactory.create())("ana@example.com") }
        val activity = start(registerMode = false, link = AccountServer.mailsTo("ana@example.com").last())
        waitFor { activity.getString(R.string.loginsdk_choose_new_password_title) in texts(activity) }
        type(activity, 0, "Nueva2024")
        type(activity, 1, "Nueva2024")
        click(activity, activity.getString(R.string.login_confirm_data).uppercase())
        waitFor { activity.getString(R.string.login_thankyou) in texts(activity) }

        // server.login logs in through AccountManager without the screen: the old password must
        // end in an Error holding BadUserCredentialsError, and the new one in LoggedIn.
        assertTrue((server.login("ana@example.com", "Secreto123") as AccountState.Error).error is BadUserCredentialsError)
        assertTrue(server.login("ana@example.com", "Nueva2024") is AccountState.LoggedIn)
    }

    @Test
    fun activationMailIsSentAgainAndItsLinkActivatesAndSignsIn() {
        // an inactive account's login asks for the activation, whose screen sends the mail
        val login = start(registerMode = false)
        type(login, 0, "luis@example.com")
        type(login, 1, "Pendiente1")
        click(login, login.getString(R.string.init_sesion).uppercase())
        // lastEmailSent turning non-zero shows that the activation screen sent its first mail.
        waitFor { LoginPreferences.lastEmailSent != 0L }
        val sent = AccountServer.mailsTo("luis@example.com").size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        LoginPreferences.lastEmailSent = 0L // a minute later
        click(login, login.getString(R.string.login_send_email_again).uppercase())
        waitFor { AccountServer.mailsTo("luis@example.com").size > sent }
        // start reassigns controller, so this activity is destroyed here; destroy would not reach
        // it later.
        controller?.pause()?.stop()?.destroy()

        start(registerMode = false, link = AccountServer.mailsTo("luis@example.com").last())
        waitFor { AccountManager.accountState.value is AccountState.LoggedIn }
        assertEquals("1002", (AccountManager.accountState.value as AccountState.LoggedIn).account.user.id)
    }

    @Test
    fun anEmailAccountWithoutBirthdayCompletesItsProfileAtLogin() {
        // Marks the account active in the server's store, so the same password now logs in and the
        // missing birthday leads to the complete-profile screen.
        AccountServer.account("luis@example.com").addProperty("active", true)
        val activity = start(registerMode = false)
        type(activity, 0, "luis@example.com")
        type(activity, 1, "Pendiente1")
        click(activity, activity.getString(R.string.init_sesion).uppercase())
        waitFor { activity.getString(R.string.loginsdk_complete_profile_button).uppercase() in texts(activity) }
        click(activity, activity.getString(R.string.loginsdk_complete_profile_button).uppercase())
        waitFor { activity.getString(R.string.loginsdk_complete_user_data_title) in texts(activity) }
        click(activity, "Date")
        Screen.pickDate(1985, 2, 20)
        click(activity, activity.getString(R.string.loginsdk_complete_user_data_button).uppercase())

        waitFor { activity.isFinishing }
        // The birthday is read back from the stored user object, in year-month-day form.
        assertEquals("1985-02-20", AccountServer.account("luis@example.com").getAsJsonObject("user").get("born_date").asString)
    }
}
