package app.profile

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.animation.TransitionType
import app.launch.SplashViewModel
import app.navigation.NavCommand
import com.jalrevex.jalrevex.MainActivity
import com.jalrevex.jalrevex.R
import com.nordetor.prisauseraccountsdk.AccountServerRule
import com.nordetor.prisauseraccountsdk.Screen.click
import com.nordetor.prisauseraccountsdk.Screen.texts
import com.nordetor.prisauseraccountsdk.Screen.type
import com.nordetor.prisauseraccountsdk.Screen.waitFor
import com.nordetor.prisauseraccountsdk.main.LoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** My Zone's login, as the launcher reaches it, against the local account server. */
@RunWith(RobolectricTestRunner::class)
class MyZoneSessionTest {
    @get:Rule
    val server = AccountServerRule()

    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun destroy() {
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signingInShowsTheUserInMyZoneAndSigningOutTheLoginAgain() {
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
}
