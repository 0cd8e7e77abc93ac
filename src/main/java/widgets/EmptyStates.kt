/*
 * Draws the read-later screen's empty state as one centred column, emitted through
 * ComposeCall.call with the caller's composer. Signed in, it shows only a message. Signed out, it
 * shows a sign-in prompt and two buttons that do nothing but forward their taps to the callbacks
 * the caller passes. The changed mask is never read.
 */
package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.screens.getStringResource
import com.jalrevex.jalrevex.R
import compose.bridge.ComposeCall
import dimens.Dimens

object EmptyStates {
    /**
     * The read-later screen without cards. Signed in, it says that nothing is saved; signed out,
     * it asks to sign in to save articles and offers the login ([onFirstAction]) and the new
     * account ([onSecondAction]).
     */
    @JvmStatic
    fun EmptyState(
        isLogged: Boolean,
        onFirstAction: () -> Unit,
        onSecondAction: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        ComposeCall.call(composer) {
            Column(
                modifier = Modifier.fillMaxSize().padding(Dimens.screenHorizontalPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The branch depends only on isLogged; nothing here is remembered between calls,
                // so the caller must pass the current value on each call.
                if (isLogged) {
                    Text(getStringResource(R.string.read_later_empty), textAlign = TextAlign.Center)
                } else {
                    Text(getStringResource(R.string.navigate_read_later_login), textAlign = TextAlign.Center)
                    // Login is the filled button, spaced from the message by
                    // Dimens.sectionSpacing; it calls onFirstAction once per tap.
                    Button(onClick = onFirstAction, modifier = Modifier.padding(top = Dimens.sectionSpacing)) {
                        Text(getStringResource(R.string.log_in))
                    }
                    // The outlined register button sits below login with Dimens.itemSpacing, and
                    // onSecondAction is its onClick unchanged.
                    OutlinedButton(onClick = onSecondAction, modifier = Modifier.padding(top = Dimens.itemSpacing)) {
                        Text(getStringResource(R.string.require_login_register))
                    }
                }
            }
        }
    }
}
