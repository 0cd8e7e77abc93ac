package app.profile

import accountserver.AccountServer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import app.animation.TransitionType
import app.launch.SplashViewModel
import app.navigation.NavCommand
import com.jalrevex.jalrevex.MainActivity
import com.jalrevex.jalrevex.R
import com.nordetor.prisauseraccountsdk.AccountServerRule
import com.nordetor.prisauseraccountsdk.R as SdkR
import com.nordetor.prisauseraccountsdk.Screen.click
import com.nordetor.prisauseraccountsdk.Screen.pickDate
import com.nordetor.prisauseraccountsdk.Screen.texts
import com.nordetor.prisauseraccountsdk.Screen.type
import com.nordetor.prisauseraccountsdk.Screen.waitFor
import com.nordetor.prisauseraccountsdk.main.LoginActivity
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

/** My Zone's login, as the launcher reaches it, against the local account server. */
@RunWith(RobolectricTestRunner::class)
class MyZoneSessionTest {
    @get:Rule
    val server = AccountServerRule(appProviders = true)

    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun destroy() {
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        DeviceCredentialProvider.googleAccounts = emptyList()
    }

    /** The launcher's app on My Zone, and the login screen its "Iniciar sesión" opens. */
    private fun myZoneLogin(): Pair<MainActivity, LoginActivity> {
        SplashViewModel.hasShownSplash = false
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("splashTimer", 100L))
            .also { controllers += it }.setup().get()
        waitFor { main.navigationManager.currentDestination == "/firstInstallation" }
        main.navigationManager.navigateTo(NavCommand("/myzone/home", Bundle()), TransitionType.Fade)
        val login = main.getString(R.string.my_zone_login)
        waitFor { login in texts(main) }

        click(main, login)
        val account = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity)
            .also { controllers += it }.setup().get()
        waitFor { texts(account).isNotEmpty() }
        return main to account
    }

    /** The intent each activity that [startedFor] started came with. */
    private val requests = mutableMapOf<Activity, Intent>()

    /** Robolectric starts nothing itself: starts the activity [from] asked a result of, as the system resolves it. */
    private fun startedFor(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        val name = intent.component?.className ?: from.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, Intent(intent)).also { controllers += it }
            .setup().get().also { requests[it] = intent }
    }

    /** Hands [to] the result that [from], started by it, finished with. */
    private fun answer(from: Activity, to: Activity) =
        shadowOf(to).receiveResult(requests.getValue(from), shadowOf(from).resultCode, shadowOf(from).resultIntent)

    @Test
    fun signingInShowsTheUserInMyZoneAndSigningOutTheLoginAgain() {
        val (main, account) = myZoneLogin()
        val login = main.getString(R.string.my_zone_login)
        type(account, 0, "ana@example.com")
        type(account, 1, "Secreto123")
        click(account, account.getString(com.nordetor.prisauseraccountsdk.R.string.init_sesion).uppercase())
        waitFor { account.isFinishing }

        val logout = main.getString(R.string.my_zone_logout)
        waitFor { logout in texts(main) }
        assertTrue(texts(main).toString(), "Ana García López" in texts(main) && login !in texts(main))
        click(main, logout)
        waitFor { login in texts(main) }
        assertTrue(login in texts(main))
    }

    @Test
    fun aGoogleAccountNewToTheServerSignsUpFromMyZoneAndIsSignedIn() {
        DeviceCredentialProvider.googleAccounts = listOf(GoogleAccount("luis.mora@example.com", "Luis", "Mora"))
        val (main, account) = myZoneLogin()
        // the login's progress spins for as long as the sign-in is out: frames come at their times, not all at once
        ShadowChoreographer.setPaused(true)
        click(account, "Google")
        // Google Sign-In's hub, then the account picker it asks for on a device without Play services
        val hub = startedFor(account)
        val picker = startedFor(hub)
        (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        answer(picker, hub)
        waitFor { hub.isFinishing }
        answer(hub, account)

        // unknown to the server: the complete-account screen asks for the birthday Google did not give
        val complete = account.getString(SdkR.string.loginsdk_complete_profile_button).uppercase()
        waitFor { complete in texts(account) }
        click(account, complete)
        waitFor { account.getString(SdkR.string.loginsdk_complete_user_data_title) in texts(account) }
        click(account, "Date")
        pickDate(1990, 6, 2)
        click(account, account.getString(SdkR.string.loginsdk_complete_user_data_button).uppercase())
        waitFor { account.isFinishing }
        waitFor { "Luis Mora" in texts(main) }
        assertTrue(texts(main).toString(), main.getString(R.string.my_zone_logout) in texts(main))
        assertEquals("1990-06-02", AccountServer.account("luis.mora@example.com").getAsJsonObject("user").get("born_date").asString)
        // signed out again, as the next test's app starts
        click(main, main.getString(R.string.my_zone_logout))
        waitFor { main.getString(R.string.my_zone_login) in texts(main) }
    }
}
