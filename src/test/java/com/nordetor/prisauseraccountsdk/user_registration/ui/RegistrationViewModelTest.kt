/*
 * Fills the registration form through RegistrationViewModel intents, waits for its navigation
 * event, then checks what the local account server stored and what a login now gives. The view
 * model works asynchronously on the main looper, so the test idles that looper itself until the
 * first event arrives or ten seconds pass. The server's userAdd stores the account inactive
 * together with its password, which is why the later login ends in NotActivated.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import accountserver.AccountServer
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.nordetor.prisauseraccountsdk.AccountServerRule
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.common.extensions.collectIn
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.AuthProviderType
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Registration through RegistrationViewModel against the local account server. */
@RunWith(RobolectricTestRunner::class)
class RegistrationViewModelTest {
    @get:Rule
    val server = AccountServerRule()

    /**
     * Captured before any test changes it, because Locale.setDefault affects the whole JVM and
     * later tests would otherwise run under the Arabic locale.
     */
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun registrationCreatesAnAccountAwaitingActivation() {
        // a device language with its own digits: the birthday still goes to the server as yyyy-MM-dd
        Locale.setDefault(Locale("ar", "EG"))
        val viewModel = RegistrationViewModelFactory().create(RegistrationViewModel::class.java)
        val events = mutableListOf<RegistrationEvent>()
        // MainScope dispatches on the main thread, which under Robolectric only runs queued work
        // when the main looper is idled.
        val scope = MainScope()
        viewModel.navigationEvent.collectIn(scope) { events += it }
        listOf(
            RegistrationScreenIntent.NameChanged("Marta"),
            RegistrationScreenIntent.SurnameChanged("Ruiz"),
            RegistrationScreenIntent.EmailChanged("marta@example.com"),
            RegistrationScreenIntent.PasswordChanged("Clave2024"),
            RegistrationScreenIntent.PasswordCheckChanged("Clave2024"),
            RegistrationScreenIntent.BirthdayChanged(GregorianCalendar(1995, 2, 8).time),
            RegistrationScreenIntent.TogglePrivacyPoliticsCheck,
            RegistrationScreenIntent.RegisterUser(RuntimeEnvironment.getApplication()),
        ).forEach(viewModel::processIntent)

        val deadline = System.currentTimeMillis() + 10_000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Cancelling the scope stops the collection, so no later event lands in the list after the
        // check.
        scope.cancel()
        assertEquals(listOf(RegistrationEvent.UserActivationRequested("marta@example.com", AuthProviderType.CLASSIC)), events)
        // GregorianCalendar months start at zero, so (1995, 2, 8) is 8 March 1995, stored from the
        // request's birthday field as 1995-03-08.
        assertEquals("1995-03-08", AccountServer.account("marta@example.com").getAsJsonObject("user").get("born_date").asString)

        // the server now knows the account, which waits for its activation
        val state = runBlocking {
            AccountManager.startLogin(InputAuthProvider.UserAuthProviderInput("marta@example.com", "Clave2024"))
            // startLogin returns before the answer arrives; the first state past LoggingIn is the
            // one that holds the server's verdict.
            withTimeout(10_000) { AccountManager.accountState.first { it !is AccountState.LoggingIn } }
        }
        assertEquals(AccountState.NotActivated("marta@example.com"), state)
    }
}
