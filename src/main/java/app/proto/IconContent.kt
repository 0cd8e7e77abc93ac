package app.proto

import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.bridge.ComposeCall

/**
 * Helpers of the skeleton placeholder column (DestinationContent's skeleton branch), in compiled
 * form: the column scrolls vertically on a remembered scroll state.
 */
object IconContent {

    /** The remembered scroll state of the calling composition (starts at the top). */
    @JvmStatic
    fun currentConfiguration(composer: Composer): ScrollState = ComposeCall.value(composer) { rememberScrollState() }

    /**
     * [modifier] scrolling vertically on [state]; [defaults] is the compiled default mask of the
     * remaining parameters (enabled, fling behaviour, reverse), all left at their defaults.
     */
    @JvmStatic
    fun configuredModifier(modifier: Modifier, state: ScrollState, defaults: Int): Modifier = modifier.verticalScroll(state)

    // The ad kit's logger (the Taboola SDK's, merged here): [tag] names the component, the
    // message goes to Logcat at the level the method names.

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun verbose(tag: String, message: String) {
        Log.v(tag, message)
    }
}
