/*
 * Composes TextInput alone in a bare ComponentActivity and checks that with enabled set to false
 * its editable field carries the Disabled semantics flag. The account-server rule runs around each
 * test, and destroy tears the activity down afterwards so its composition stops.
 */
package com.nordetor.prisauseraccountsdk.common.ui.component

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.nordetor.prisauseraccountsdk.AccountServerRule
import com.nordetor.prisauseraccountsdk.Screen
import com.nordetor.prisauseraccountsdk.Screen.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The account screens' text field, composed on its own. */
@RunWith(RobolectricTestRunner::class)
class TextInputTest {
    @get:Rule
    val server = AccountServerRule()

    /**
     * Held so destroy can pause, stop and destroy the activity; it stays null when a test built
     * none.
     */
    private var controller: ActivityController<ComponentActivity>? = null

    @After
    fun destroy() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A field the screen turns off while its request runs is a disabled field, which takes no typing. */
    @Test
    fun aDisabledInputIsADisabledField() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).also { controller = it }.setup().get()
        activity.setContent { TextInput(text = "Marta", hint = "Nombre", enabled = false, onTextChange = {}) }
        // The field is the first semantics node with EditableText. It may not exist until the
        // looper has run the first composition, so the test waits for it.
        fun field() = Screen.nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        waitFor { field() != null }

        assertTrue(SemanticsProperties.Disabled in field()!!.config)
    }
}
