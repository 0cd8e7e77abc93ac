package com.nordetor.prisauseraccountsdk.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.nordetor.prisauseraccountsdk.AccountServerRule
import com.nordetor.prisauseraccountsdk.R
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import java.time.Duration
import org.junit.Assert.assertEquals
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

/** LoginActivity's screens against the local account server, driven through their semantics. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val server = AccountServerRule()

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

    private fun start(registerMode: Boolean): LoginActivity {
        AccountManager.updateAccountState(AccountState.LoggedOut)
        val activity = Robolectric.buildActivity(LoginActivity::class.java,
            LoginActivity.newIntent(RuntimeEnvironment.getApplication(), registerMode)).also { controller = it }.setup().get()
        waitFor { nodes(activity).isNotEmpty() }
        return activity
    }

    /** Runs the main looper in steps of simulated time until the condition holds (or 10 s pass). */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun nodes(activity: LoginActivity): List<SemanticsNode> {
        val root = find(activity.window.decorView) as ViewRootForTest? ?: return emptyList()
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun texts(activity: LoginActivity) =
        nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks the clickable node that shows [label] itself or in a child. */
    private fun click(activity: LoginActivity, label: String) {
        fun labels(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        nodes(activity).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && label in labels(n) + n.children.flatMap(::labels)
        }.config[SemanticsActions.OnClick].action!!()
    }

    private fun find(v: View): View? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun emailLoginThroughTheScreenLogsInAndCloses() {
        val activity = start(registerMode = false)
        val fields = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString("ana@example.com"))
        fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString("Secreto123"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        click(activity, activity.getString(R.string.init_sesion).uppercase())

        waitFor { activity.isFinishing }
        assertTrue(AccountManager.accountState.value is AccountState.LoggedIn)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registrationOptionsShowTheServersPrivacyPreferences() {
        val activity = start(registerMode = true)
        click(activity, activity.getString(R.string.to_configure).uppercase())

        waitFor { "Ofertas de terceros" in texts(activity) }
        assertEquals(listOf(true, true), listOf("Ofertas de terceros", "Ofertas en páginas web y aplicaciones").map { it in texts(activity) })
    }
}
